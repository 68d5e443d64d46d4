package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SceneAnimation {
    private int mode = 0;     // 只有 0 时才绘制
    private int frameCount = 0;   ///当前动画帧数
    private int type = -1;    //位置偏移选择
    private int index = -1;   //线条动画编号

    public SceneAnimation(int mode) throws Exception {
        this.mode = mode;
    }

    public final void draw(Graphics g) {
        if (this.mode == 0) {
            drawSlot(g, this.type, this.index, this.frameCount);
        }

        this.frameCount++;
    }

    // 设置动画参数并从第0帧开始
    public final void setFrame(int type, int index) {
        this.type = type;
        this.index = index;
        this.frameCount = 0;
    }

    public final boolean isFinished() {
        if (this.frameCount > 6) {
            return true;
        }

        return false;
    }

    private void drawSlot(Graphics g, int type, int index, int frameCount) {
        BaseCanvas.beginPaint(g);

        g.setColor(0);

        // index 选择线条方向和播放顺序
        if (index == 1 || index == 2) {
            drawHorizontalForward(g, index, type, frameCount);
        } else if (index == 3 || index == 4) {
            drawHorizontalBackward(g, index, type, frameCount);
        } else if (index == 5 || index == 6) {
            drawVerticalBackward(g, index, type, frameCount);
        } else if (index == 7 || index == 8) {
            drawVerticalForward(g, index, type, frameCount);
        } else if (index == 9 || index == 10) {
            drawDiagonalRightForward(g, index, type, frameCount);
        } else if (index == 11 || index == 12) {
            drawDiagonalRightBackward(g, index, type, frameCount);
        } else if (index == 13 || index == 14) {
            drawDiagonalLeftForward(g, index, type, frameCount);
        } else if (index == 15 || index == 16) {
            drawDiagonalLeftBackward(g, index, type, frameCount);
        }
    }

    private static void drawHorizontalForward(Graphics g, int index, int type, int frameCount) {
        int offsetX = 0;
        int offsetY = 0;
        if (index == 1) {
            if (type == 1) {
                offsetX = 0;
                offsetY = 0;
            } else if (type == 2) {
                offsetX = 84;
                offsetY = 0;
            } else if (type == 4) {
                offsetX = 0;
                offsetY = 48;
            } else if (type == 5) {
                offsetX = 84;
                offsetY = 48;
            } else if (type == 7) {
                offsetX = 0;
                offsetY = 96;
            } else if (type == 8) {
                offsetX = 84;
                offsetY = 96;
            }

            if (frameCount == 0) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 12 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 42 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 12 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 54 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 96 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 126 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 96 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 126 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            }
        } else if (index == 2) {
            if (type == 1) {
                offsetY = 0;
            } else if (type == 4) {
                offsetY = 48;
            } else if (type == 7) {
                offsetY = 96;
            }

            if (frameCount == 0) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 12 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 54 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 12 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 54 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 96 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 138 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 12 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 54 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 96 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 138 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 180 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 210 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            } else if (frameCount == 3) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 96 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 138 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 180 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 210 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            } else if (frameCount == 4) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 180 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 210 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            }
        }
    }

    private static void drawHorizontalBackward(Graphics g, int index, int type, int frameCount) {
        int offsetX = 0;
        int offsetY = 0;
        if (index == 3) {
            if (type == 2) {
                offsetX = 0;
                offsetY = 0;
            } else if (type == 3) {
                offsetX = 84;
                offsetY = 0;
            } else if (type == 5) {
                offsetX = 0;
                offsetY = 48;
            } else if (type == 6) {
                offsetX = 84;
                offsetY = 48;
            } else if (type == 8) {
                offsetX = 0;
                offsetY = 96;
            } else if (type == 9) {
                offsetX = 84;
                offsetY = 96;
            }

            if (frameCount == 0) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 96 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 126 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 12 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 54 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 96 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 126 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 12 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 42 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            }
        } else if (index == 4) {
            if (type == 3) {
                offsetY = 0;
            } else if (type == 6) {
                offsetY = 48;
            } else if (type == 9) {
                offsetY = 96;
            }

            if (frameCount == 0) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 180 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 210 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 96 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 138 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 180 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 210 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 12 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 54 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 96 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 138 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 180 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 210 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            } else if (frameCount == 3) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 12 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 54 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 7, GameScreen2.offsetX + 96 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 138 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            } else if (frameCount == 4) {
                GameScreen2.sprites[0].draw(g, 6, GameScreen2.offsetX + 12 + offsetX, GameScreen2.offsetY + 66 + offsetY);
                GameScreen2.sprites[0].draw(g, 8, GameScreen2.offsetX + 54 + offsetX, GameScreen2.offsetY + 66 + offsetY);
            }
        }
    }

    private static void drawVerticalForward(Graphics g, int index, int type, int frameCount) {
        int offsetX = 0;
        int offsetY = 0;

        if (index == 7) {
            if (type == 1) {
                offsetX = 0;
                offsetY = 0;
            } else if (type == 2) {
                offsetX = 78;
                offsetY = 0;
            } else if (type == 3) {
                offsetX = 162;
                offsetY = 0;
            } else if (type == 4) {
                offsetX = 0;
                offsetY = 48;
            } else if (type == 5) {
                offsetX = 78;
                offsetY = 48;
            } else if (type == 6) {
                offsetX = 162;
                offsetY = 48;
            }

            if (frameCount == 0) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 48 + offsetY);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 72 + offsetY);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 48 + offsetY);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 72 + offsetY);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 96 + offsetY);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 120 + offsetY);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 96 + offsetY);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 120 + offsetY);
            }
        } else if (index == 8) {
            if (type == 1) {
                offsetX = 0;
            } else if (type == 2) {
                offsetX = 78;
            } else if (type == 3) {
                offsetX = 162;
            }

            if (frameCount == 0) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 48 + 0);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 72 + 0);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 48 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 72 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 96 + 0);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 120 + 0);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 48 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 72 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 96 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 120 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 144 + 0);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 168 + 0);
            } else if (frameCount == 3) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 96 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 120 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 144 + 0);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 168 + 0);
            } else if (frameCount == 4) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 144 + 0);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 168 + 0);
            }
        }

    }

    private static void drawVerticalBackward(Graphics g, int index, int type, int frameCount) {
        int offsetX = 0;
        int offsetY = 0;

        if (index == 5) {
            if (type == 4) {
                offsetX = 0;
                offsetY = 0;
            } else if (type == 5) {
                offsetX = 78;
                offsetY = 0;
            } else if (type == 6) {
                offsetX = 162;
                offsetY = 0;
            } else if (type == 7) {
                offsetX = 0;
                offsetY = 48;
            } else if (type == 8) {
                offsetX = 78;
                offsetY = 48;
            } else if (type == 9) {
                offsetX = 162;
                offsetY = 48;
            }

            if (frameCount == 0) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 96 + offsetY);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 120 + offsetY);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 48 + offsetY);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 72 + offsetY);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 96 + offsetY);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 120 + offsetY);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 48 + offsetY);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 72 + offsetY);
            }
        } else if (index == 6) {
            if (type == 7) {
                offsetX = 0;
            } else if (type == 8) {
                offsetX = 78;
            } else if (type == 9) {
                offsetX = 162;
            }

            if (frameCount == 0) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 144 + 0);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 168 + 0);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 96 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 120 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 144 + 0);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 168 + 0);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 48 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 72 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 96 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 120 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 144 + 0);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 168 + 0);
            } else if (frameCount == 3) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 48 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 72 + 0);
                GameScreen2.sprites[0].draw(g, 10, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 96 + 0);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 120 + 0);
            } else if (frameCount == 4) {
                GameScreen2.sprites[0].draw(g, 9, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 48 + 0);
                GameScreen2.sprites[0].draw(g, 11, GameScreen2.offsetX + 48 + offsetX, GameScreen2.offsetY + 72 + 0);
            }
        }
    }

    private static void drawDiagonalRightForward(Graphics g, int index, int type, int frameCount) {
        int offsetX = 0;
        int offsetY = 0;

        if (index == 9) {
            if (type == 1) {
                offsetX = 0;
                offsetY = 0;
            } else if (type == 5) {
                offsetX = 72;
                offsetY = 48;
            } else if (type == 2) {
                offsetX = 90;
                offsetY = 0;
            } else if (type == 4) {
                offsetX = 0;
                offsetY = 48;
            }

            if (frameCount == 0) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 18 + offsetX, GameScreen2.offsetY + 42 + offsetY);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 54 + offsetX, GameScreen2.offsetY + 60 + offsetY);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 18 + offsetX, GameScreen2.offsetY + 42 + offsetY);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 54 + offsetX, GameScreen2.offsetY + 60 + offsetY);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 90 + offsetX, GameScreen2.offsetY + 84 + offsetY);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 126 + offsetX, GameScreen2.offsetY + 108 + offsetY);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 90 + offsetX, GameScreen2.offsetY + 90 + offsetY);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 126 + offsetX, GameScreen2.offsetY + 108 + offsetY);
            }
        } else if (index == 10) {
            if (frameCount == 0) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 18 + 0, GameScreen2.offsetY + 42 + 0);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 54 + 0, GameScreen2.offsetY + 60 + 0);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 18 + 0, GameScreen2.offsetY + 42 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 54 + 0, GameScreen2.offsetY + 60 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 90 + 0, GameScreen2.offsetY + 84 + 0);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 126 + 0, GameScreen2.offsetY + 108 + 0);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 18 + 0, GameScreen2.offsetY + 42 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 54 + 0, GameScreen2.offsetY + 60 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 90 + 0, GameScreen2.offsetY + 84 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 126 + 0, GameScreen2.offsetY + 108 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 162 + 0, GameScreen2.offsetY + 132 + 0);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 198 + 0, GameScreen2.offsetY + 156 + 0);
            } else if (frameCount == 3) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 90 + 0, GameScreen2.offsetY + 90 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 126 + 0, GameScreen2.offsetY + 108 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 162 + 0, GameScreen2.offsetY + 132 + 0);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 198 + 0, GameScreen2.offsetY + 156 + 0);
            } else if (frameCount == 4) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 162 + 0, GameScreen2.offsetY + 138 + 0);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 198 + 0, GameScreen2.offsetY + 156 + 0);
            }
        }
    }

    private static void drawDiagonalRightBackward(Graphics g, int index, int type, int frameCount) {
        int offsetX = 0;
        int offsetY = 0;

        if (index == 11) {
            if (type == 5) {
                offsetX = 0;
                offsetY = 0;
            } else if (type == 9) {
                offsetX = 72;
                offsetY = 48;
            } else if (type == 6) {
                offsetX = 90;
                offsetY = 0;
            } else if (type == 8) {
                offsetX = 0;
                offsetY = 48;
            }

            if (frameCount == 0) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 90 + offsetX, GameScreen2.offsetY + 90 + offsetY);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 126 + offsetX, GameScreen2.offsetY + 108 + offsetY);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 18 + offsetX, GameScreen2.offsetY + 42 + offsetY);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 54 + offsetX, GameScreen2.offsetY + 60 + offsetY);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 90 + offsetX, GameScreen2.offsetY + 84 + offsetY);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 126 + offsetX, GameScreen2.offsetY + 108 + offsetY);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 18 + offsetX, GameScreen2.offsetY + 42 + offsetY);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 54 + offsetX, GameScreen2.offsetY + 60 + offsetY);
            }
        } else if (index == 12) {
            if (frameCount == 0) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 162 + 0, GameScreen2.offsetY + 138 + 0);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 198 + 0, GameScreen2.offsetY + 156 + 0);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 90 + 0, GameScreen2.offsetY + 90 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 126 + 0, GameScreen2.offsetY + 108 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 162 + 0, GameScreen2.offsetY + 132 + 0);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 198 + 0, GameScreen2.offsetY + 156 + 0);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 18 + 0, GameScreen2.offsetY + 42 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 54 + 0, GameScreen2.offsetY + 60 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 90 + 0, GameScreen2.offsetY + 84 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 126 + 0, GameScreen2.offsetY + 108 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 162 + 0, GameScreen2.offsetY + 132 + 0);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 198 + 0, GameScreen2.offsetY + 156 + 0);
            } else if (frameCount == 3) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 18 + 0, GameScreen2.offsetY + 42 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 54 + 0, GameScreen2.offsetY + 60 + 0);
                GameScreen2.sprites[0].draw(g, 4, GameScreen2.offsetX + 90 + 0, GameScreen2.offsetY + 84 + 0);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 126 + 0, GameScreen2.offsetY + 108 + 0);
            } else if (frameCount == 4) {
                GameScreen2.sprites[0].draw(g, 3, GameScreen2.offsetX + 18 + 0, GameScreen2.offsetY + 42 + 0);
                GameScreen2.sprites[0].draw(g, 5, GameScreen2.offsetX + 54 + 0, GameScreen2.offsetY + 60 + 0);
            }
        }
    }

    private static void drawDiagonalLeftForward(Graphics g, int index, int type, int frameCount) {
        int offsetX = 0;
        int offsetY = 0;

        if (index == 13) {
            if (type == 3) {
                offsetX = 0;
                offsetY = 0;
            } else if (type == 5) {
                offsetX = -72;
                offsetY = 48;
            } else if (type == 2) {
                offsetX = -72;
                offsetY = 0;
            } else if (type == 6) {
                offsetX = 0;
                offsetY = 48;
            }

            if (frameCount == 0) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 210 + offsetX, GameScreen2.offsetY + 42 + offsetY);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 174 + offsetX, GameScreen2.offsetY + 60 + offsetY);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 210 + offsetX, GameScreen2.offsetY + 42 + offsetY);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 174 + offsetX, GameScreen2.offsetY + 60 + offsetY);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 138 + offsetX, GameScreen2.offsetY + 84 + offsetY);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 102 + offsetX, GameScreen2.offsetY + 108 + offsetY);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 138 + offsetX, GameScreen2.offsetY + 90 + offsetY);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 102 + offsetX, GameScreen2.offsetY + 108 + offsetY);
            }
        } else if (index == 14) {
            if (frameCount == 0) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 210 + 0, GameScreen2.offsetY + 42 + 0);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 174 + 0, GameScreen2.offsetY + 60 + 0);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 210 + 0, GameScreen2.offsetY + 42 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 174 + 0, GameScreen2.offsetY + 60 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 138 + 0, GameScreen2.offsetY + 84 + 0);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 102 + 0, GameScreen2.offsetY + 108 + 0);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 210 + 0, GameScreen2.offsetY + 42 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 174 + 0, GameScreen2.offsetY + 60 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 138 + 0, GameScreen2.offsetY + 84 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 102 + 0, GameScreen2.offsetY + 108 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 66 + 0, GameScreen2.offsetY + 132 + 0);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 30 + 0, GameScreen2.offsetY + 156 + 0);
            } else if (frameCount == 3) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 138 + 0, GameScreen2.offsetY + 90 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 102 + 0, GameScreen2.offsetY + 108 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 66 + 0, GameScreen2.offsetY + 132 + 0);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 30 + 0, GameScreen2.offsetY + 156 + 0);
            } else if (frameCount == 4) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 66 + 0, GameScreen2.offsetY + 138 + 0);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 30 + 0, GameScreen2.offsetY + 156 + 0);
            }
        }
    }

    private static void drawDiagonalLeftBackward(Graphics g, int index, int type, int frameCount) {
        int offsetX = 0;
        int offsetY = 0;

        if (index == 15) {
            if (type == 5) {
                offsetX = 0;
                offsetY = 0;
            } else if (type == 7) {
                offsetX = -72;
                offsetY = 48;
            } else if (type == 4) {
                offsetX = -72;
                offsetY = 0;
            } else if (type == 8) {
                offsetX = 0;
                offsetY = 48;
            }

            if (frameCount == 0) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 138 + offsetX, GameScreen2.offsetY + 90 + offsetY);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 102 + offsetX, GameScreen2.offsetY + 108 + offsetY);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 210 + offsetX, GameScreen2.offsetY + 42 + offsetY);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 174 + offsetX, GameScreen2.offsetY + 60 + offsetY);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 138 + offsetX, GameScreen2.offsetY + 84 + offsetY);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 102 + offsetX, GameScreen2.offsetY + 108 + offsetY);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 210 + offsetX, GameScreen2.offsetY + 42 + offsetY);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 174 + offsetX, GameScreen2.offsetY + 60 + offsetY);
            }
        } else if (index == 16) {
            if (frameCount == 0) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 66 + 0, GameScreen2.offsetY + 138 + 0);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 30 + 0, GameScreen2.offsetY + 156 + 0);
            } else if (frameCount == 1) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 138 + 0, GameScreen2.offsetY + 90 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 102 + 0, GameScreen2.offsetY + 108 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 66 + 0, GameScreen2.offsetY + 132 + 0);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 30 + 0, GameScreen2.offsetY + 156 + 0);
            } else if (frameCount == 2) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 210 + 0, GameScreen2.offsetY + 42 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 174 + 0, GameScreen2.offsetY + 60 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 138 + 0, GameScreen2.offsetY + 84 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 102 + 0, GameScreen2.offsetY + 108 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 66 + 0, GameScreen2.offsetY + 132 + 0);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 30 + 0, GameScreen2.offsetY + 156 + 0);
            } else if (frameCount == 3) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 210 + 0, GameScreen2.offsetY + 42 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 174 + 0, GameScreen2.offsetY + 60 + 0);
                GameScreen2.sprites[0].draw(g, 1, GameScreen2.offsetX + 138 + 0, GameScreen2.offsetY + 84 + 0);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 102 + 0, GameScreen2.offsetY + 108 + 0);
            } else if (frameCount == 4) {
                GameScreen2.sprites[0].draw(g, 2, GameScreen2.offsetX + 210 + 0, GameScreen2.offsetY + 42 + 0);
                GameScreen2.sprites[0].draw(g, 0, GameScreen2.offsetX + 174 + 0, GameScreen2.offsetY + 60 + 0);
            }
        }
    }
}
