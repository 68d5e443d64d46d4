/*
 * Static drawing helpers for a 240x240 play area whose corner is GameScreen2.offsetX/offsetY: a
 * tiled bottom panel, a status block with kill count, minutes:seconds clock and two bar gauges,
 * several frame-indexed transition sequences, a blinking border, black letterboxing around the
 * play area, scrolling tile strips, meters and corner icon buttons. Every image comes from
 * GameScreen2.sprites by a fixed index, and most offsets are multiples of 6 pixels. The animation
 * methods draw whatever state the caller's frame number selects and keep nothing between calls.
 * The one exception is drawStage, which writes GameScreen2.offsetX for frames 0 to 2.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScreenRenderer extends BaseCanvas {

  public static void drawBottomBar(final Graphics g) {
    beginPaint(g);
    // 22 tiles of 12 px span 264 px, so the top edge and the five rows below run 24 px past the
    // right side of the 240 px area.
    for (int i = 0; i < 22; i++) {
      GameScreen2.sprites[3].draw(g, 11, GameScreen2.offsetX + i * 12,
          GameScreen2.offsetY + 192);
    }

    for (int row = 0; row < 5; row++) {
      for (int col = 0; col < 22; col++) {
        GameScreen2.sprites[3].draw(g, 12, GameScreen2.offsetX + col * 12,
            GameScreen2.offsetY + 198 + row * 12);
      }
    }

    // Drawn last and 18 px left of the area, so it overlaps the tiles beneath it.
    GameScreen2.sprites[4].draw(g, 0, GameScreen2.offsetX - 18,
        GameScreen2.offsetY + 210);
  }

  public static void drawIndicator(final Graphics g, final int type) {
    GameScreen2.sprites[8].draw(g, type, GameScreen2.offsetX + 12,
        GameScreen2.offsetY + 168);
  }

  public static void drawClock(
      final Graphics g,
      final int kills,
      final int secondsLeft,
      final int hp,
      final int maxHp,
      final int energy,
      final int maxEnergy) {
    beginPaint(g);
    GameScreen2.sprites[3].draw(g, 13, GameScreen2.offsetX + 90, GameScreen2.offsetY + 198);

    // The kill count goes under sprite frame 13 at x+90; the number itself starts 6 px further
    // left, at x+84.
    DigitRenderer.drawNumber(g, 3, kills, 18,
        GameScreen2.offsetX + 84, GameScreen2.offsetY + 234, 0, 40);

    GameScreen2.sprites[3].draw(g, 1, GameScreen2.offsetX + 150, GameScreen2.offsetY + 198);
    // Minutes and seconds of the remaining time
    DigitRenderer.drawNumber(
        g,
        2,
        secondsLeft / 60,
        12,
        GameScreen2.offsetX + 186,
        GameScreen2.offsetY + 198,
        0,
        0);
    // Separator between the minutes (x+186) and the seconds (x+216); for secondsLeft 125 the two
    // calls draw 2 and 5.
    GameScreen2.sprites[3].draw(g, 17, GameScreen2.offsetX + 210, GameScreen2.offsetY + 198);
    DigitRenderer.drawNumber(
        g,
        2,
        secondsLeft % 60,
        12,
        GameScreen2.offsetX + 216,
        GameScreen2.offsetY + 198,
        0,
        0);
    GameScreen2.sprites[3].draw(g, 2, GameScreen2.offsetX + 144, GameScreen2.offsetY + 216);
    // Health uses fill frame 8 and energy uses fill frame 9; both bars share the same 96 px layout
    // from x+144.
    drawProgressBar(g, 8, hp, maxHp, GameScreen2.offsetX + 168, GameScreen2.offsetY + 216);
    GameScreen2.sprites[3].draw(g, 3, GameScreen2.offsetX + 144, GameScreen2.offsetY + 234);
    drawProgressBar(g, 9, energy, maxEnergy, GameScreen2.offsetX + 168, GameScreen2.offsetY + 234);
  }

  /**
   * Tiles 66 px of fill frames, then blacks out the unfilled right part, then draws the cap frames
   * on top. The caps must come after the black rectangle or it would erase them. max must be
   * non-zero or the division throws ArithmeticException.
   */
  private static void drawProgressBar(
      final Graphics g, final int spriteFrame, final int current, final int max, final int x, final int y) {
    // Multiplying before dividing keeps precision: current 30, max 60 gives 66*30/60 = 33 px
    // filled and 33 px empty.
    int filledWidth = 66 * current / max;
    int emptyWidth = 66 - filledWidth;
    // 11 tiles 6 px apart from x+6 cover exactly the 66 px the width is scaled to.
    for (int i = 0; i < 11; i++) {
      GameScreen2.sprites[3].draw(g, spriteFrame, x + 6 + i * 6, y);
    }
    setColor(g, 0);
    // If current exceeds max, emptyWidth goes negative, and MIDP fillRect draws nothing for a
    // non-positive width.
    g.fillRect(x + 6 + filledWidth, y, emptyWidth, 12);
    GameScreen2.sprites[3].draw(g, 5, x, y);
    GameScreen2.sprites[3].draw(g, 6, x + 12, y);
    GameScreen2.sprites[3].draw(g, 6, x + 42, y);
    GameScreen2.sprites[3].draw(g, 7, x + 72, y);
  }

  /**
   * Frame 0-2 clears the area to black; 3-5 closes two bands; 6-8 slides a column down; 9-17 holds
   * the layout and adds pieces; 18-21 opens the bands and slides the pieces out. Any other frame
   * draws nothing. Only the reset of offsetX lasts after the call; the drawing itself uses the x
   * and y parameters.
   */
  public static void drawStage(
      final Graphics g,
      final int frame,
      final Sprite gameBackgroundSprite,
      final int x,
      final int y) {
    int middleIdx;
    if (frame >= 0 && frame <= 2) {
      // The first frames reset the horizontal offset
      GameScreen2.offsetX = GameScreen2.baseOffsetX;
    }

    Sprite miscSprite = GameScreen2.sprites[11];
    Sprite uiSprite = GameScreen2.sprites[1];

    if (frame < 0 || frame > 2) {
      if (frame < 3 || frame > 5) {
        if (frame < 6 || frame > 8) {
          if (frame < 9 || frame > 17) {
            if ((frame >= 18) && (frame <= 21)) {
              // middleIdx runs 1..4, so each frame moves the bands and their black fills 12 px
              // apart and the side pieces 24 px outward.
              middleIdx = frame - 18 + 1;
              setColor(g, 0);
              for (int col = 0; col < 20; col++) {
                miscSprite.draw(g, 2, x + col * 2 * 6, y + 48 - middleIdx * 2 * 6);
                miscSprite.draw(g, 3, x + col * 2 * 6, y + 120 + middleIdx * 2 * 6);
              }

              g.fillRect(x, y - middleIdx * 2 * 6, 240, 48);
              g.fillRect(x, y + 156 + middleIdx * 2 * 6, 240, 84);
              miscSprite.draw(g, 4, x + 30 - middleIdx * 4 * 6, y + 72);
              miscSprite.draw(g, 5, x + 150 + middleIdx * 4 * 6, y + 72);
              if (frame == 18) {
                uiSprite.draw(g, 3, x + 108, y + 144);
              } else if (frame >= 19) {
                for (int row = 0; row < 5; row++) {
                  uiSprite.draw(g, 4, x + 108, y + 84 - (middleIdx - 2) * 7 * 6 + row * 2 * 6);
                }
              }
            }
          } else {
            setColor(g, 0);
            for (int col = 0; col < 20; col++) {
              miscSprite.draw(g, 0, x + col * 2 * 6, y + 48);
              miscSprite.draw(g, 1, x + col * 2 * 6, y + 102);
              // Frames 2 and 3 are drawn after 0 and 1 at overlapping rows, so they end up on top.
              miscSprite.draw(g, 2, x + col * 2 * 6, y + 48);
              miscSprite.draw(g, 3, x + col * 2 * 6, y + 120);
            }

            g.fillRect(x, y, 240, 48);
            g.fillRect(x, y + 156, 240, 84);
            if (frame == 9) {
              uiSprite.draw(g, 3, x + 108, y + 144);
            } else if (frame >= 10) {
              // Centres the background sprite horizontally on x+120, with its bottom edge resting
              // at y+180.
              gameBackgroundSprite.draw(g, 0, x + 120 - gameBackgroundSprite.getWidth(0) / 2, y + 180 - gameBackgroundSprite.getHeight(0));
            }

            // Side pieces appear in turn: the left one from frame 12, the right one from frame 14.
            if (frame >= 12) {
              miscSprite.draw(g, 4, x + 30, y + 72);
            }

            if (frame >= 14) {
              miscSprite.draw(g, 5, x + 150, y + 72);
            }
          }
        } else {
          // middleIdx is 0..2 here, so the five stacked tiles start at y, y+42 and y+84.
          middleIdx = frame - 6;
          setColor(g, 0);
          for (int col = 0; col < 20; col++) {
            miscSprite.draw(g, 0, x + col * 2 * 6, y + 48);
            miscSprite.draw(g, 1, x + col * 2 * 6, y + 102);
            miscSprite.draw(g, 2, x + col * 2 * 6, y + 48);
            miscSprite.draw(g, 3, x + col * 2 * 6, y + 120);
          }

          g.fillRect(x, y, 240, 48);
          g.fillRect(x, y + 156, 240, 84);

          for (int row = 0; row < 5; row++) {
            uiSprite.draw(g, 4, x + 108, y + middleIdx * 7 * 6 + row * 2 * 6);
          }
        }
      } else {
        // middleIdx 1..3 pulls the bands toward the middle 18 px per frame. At frame 3 the top
        // fill is 84 px tall and the bottom fill starts at y+120. At frame 5 they reach 48 px and
        // y+156, the fixed layout that frames 6-17 use.
        middleIdx = frame - 3 + 1;
        setColor(g, 0);

        for (int col = 0; col < 20; col++) {
          miscSprite.draw(g, 0, x + col * 2 * 6, y + 48);
          miscSprite.draw(g, 1, x + col * 2 * 6, y + 102);
        }

        for (int col = 0; col < 20; col++) {
          miscSprite.draw(g, 2, x + col * 2 * 6, y + 102 - middleIdx * 3 * 6);
          miscSprite.draw(g, 3, x + col * 2 * 6, y + 66 + middleIdx * 3 * 6);
        }

        g.fillRect(x, y, 240, 102 - middleIdx * 3 * 6);
        g.fillRect(x, y + 102 + middleIdx * 3 * 6, 240, 138 - middleIdx * 3 * 6);
      }
    } else {
      setColor(g, 0);
      g.fillRect(x, y, 240, 240);
    }
  }

  public static void drawBackdrop(
      final Graphics g, final int frame, final int x, final int y) {
    // Frame 0, frames of 22 or more and negative frames keep texture 0; frames 1 and 21 use
    // texture 1; frames 2-20 use texture 2.
    int texIdx = 0;
    if (frame != 0 && frame < 22) {
      if (frame != 1 && frame != 21) {
        if (frame >= 2) {
          texIdx = 2;
        }
      } else {
        texIdx = 1;
      }
    } else {
      texIdx = 0;
    }

    // A 4x8 grid of 60x30 cells tiles the full 240x240 area.
    for (int row = 0; row < 8; row++) {
      for (int col = 0; col < 4; col++) {
        GameScreen2.sprites[25].draw(g, texIdx, x + col * 10 * 6, y + row * 5 * 6);
      }
    }

    if (frame >= 4 && frame <= 21) {
      if (frame >= 4 && frame <= 8) {
        // Drops 48 px per frame from y-138 and reaches y+54 at frame 8; frame 9 draws it at y+48
        // and later frames at y+54, giving a small bounce.
        GameScreen2.sprites[23].draw(g, 0, x + 84, y - 138 + (frame - 4) * 8 * 6);
      }

      if (frame == 9) {
        GameScreen2.sprites[23].draw(g, 0, x + 84, y + 48);
      }

      if (frame >= 10) {
        GameScreen2.sprites[23].draw(g, 0, x + 84, y + 54);
      }

      // Each extra piece appears two frames after the previous one: frame 12, 14, 16, then 18.
      if (frame >= 12) {
        GameScreen2.sprites[23].draw(g, 2, x + 102, y + 66);
      }

      if (frame >= 14) {
        GameScreen2.sprites[23].draw(g, 3, x + 102, y + 132);
      }

      if (frame >= 16) {
        GameScreen2.sprites[23].draw(g, 4, x + 72, y + 102);
      }

      if (frame >= 18) {
        GameScreen2.sprites[23].draw(g, 5, x + 132, y + 102);
      }
    }

    if (frame >= 22 && frame <= 24) {
      // offset 1..3 for frames 22-24: the main piece moves down 48 px per frame and the four
      // others 36 px per frame up, down, left and right.
      int offset = frame - 21;
      GameScreen2.sprites[23].draw(g, 0, x + 84, y + 48 + offset * 8 * 6);
      GameScreen2.sprites[23].draw(g, 2, x + 102, y + 66 - offset * 6 * 6);
      GameScreen2.sprites[23].draw(g, 3, x + 102, y + 132 + offset * 6 * 6);
      GameScreen2.sprites[23].draw(g, 4, x + 102 - offset * 6 * 6, y + 102);
      GameScreen2.sprites[23].draw(g, 5, x + 102 + offset * 6 * 6, y + 102);
    }
  }

  public static void drawBackdropAlt(
      final Graphics g, final int frame, final int x, final int y) {
    int texIdx = 0;
    // Same texture rule as drawBackdrop, stretched to 28 frames: texture 1 at frames 1 and 27,
    // texture 2 at frames 2-26, texture 0 otherwise.
    if (frame != 0 && frame < 28) {
      if (frame != 1 && frame != 27) {
        if (frame >= 2) {
          texIdx = 2;
        }
      } else {
        texIdx = 1;
      }
    } else {
      texIdx = 0;
    }

    for (int row = 0; row < 8; row++) {
      for (int col = 0; col < 4; col++) {
        GameScreen2.sprites[25].draw(g, texIdx, x + col * 10 * 6, y + row * 5 * 6);
      }
    }

    if (frame >= 4 && frame <= 17) {
      if (frame >= 4 && frame <= 8) {
        GameScreen2.sprites[23].draw(g, 1, x + 84, y - 138 + (frame - 4) * 8 * 6);
      }

      if (frame == 9) {
        GameScreen2.sprites[23].draw(g, 1, x + 84, y + 48);
      }

      if (frame >= 10) {
        GameScreen2.sprites[23].draw(g, 1, x + 84, y + 54);
      }

      if (frame >= 12) {
        // The four pieces descend 24 px per frame from y-30 and reach y+90 at frame 17 (offset 5).
        int offset = frame - 12;
        GameScreen2.sprites[23].draw(g, 6, x + 18, y - 30 + offset * 4 * 6);
        GameScreen2.sprites[23].draw(g, 7, x + 60, y - 30 + offset * 4 * 6);
        GameScreen2.sprites[23].draw(g, 8, x + 144, y - 30 + offset * 4 * 6);
        GameScreen2.sprites[23].draw(g, 9, x + 186, y - 30 + offset * 4 * 6);
      }
    }

    // Frame 18 lifts the four pieces to y+84; frames 19-25 put them back at y+90, a one-frame
    // bounce.
    if (frame == 18) {
      GameScreen2.sprites[23].draw(g, 1, x + 84, y + 54);
      GameScreen2.sprites[23].draw(g, 6, x + 18, y + 84);
      GameScreen2.sprites[23].draw(g, 7, x + 60, y + 84);
      GameScreen2.sprites[23].draw(g, 8, x + 144, y + 84);
      GameScreen2.sprites[23].draw(g, 9, x + 186, y + 84);
    }

    if (frame >= 19 && frame <= 25) {
      GameScreen2.sprites[23].draw(g, 1, x + 84, y + 54);
      GameScreen2.sprites[23].draw(g, 6, x + 18, y + 90);
      GameScreen2.sprites[23].draw(g, 7, x + 60, y + 90);
      GameScreen2.sprites[23].draw(g, 8, x + 144, y + 90);
      GameScreen2.sprites[23].draw(g, 9, x + 186, y + 90);
    }

    if (frame >= 26 && frame <= 28) {
      // offset 1..3 for frames 26-28: the centre piece drops 48 px per frame and the four others
      // 36 px.
      int offset = frame - 25;
      GameScreen2.sprites[23].draw(g, 1, x + 84, y + 54 + offset * 8 * 6);
      GameScreen2.sprites[23].draw(g, 6, x + 18, y + 90 + offset * 6 * 6);
      GameScreen2.sprites[23].draw(g, 7, x + 60, y + 90 + offset * 6 * 6);
      GameScreen2.sprites[23].draw(g, 8, x + 144, y + 90 + offset * 6 * 6);
      GameScreen2.sprites[23].draw(g, 9, x + 186, y + 90 + offset * 6 * 6);
    }
  }

  /**
   * Bands close over frames 0-5 and hold over frames 6-7. Frames 8-11 add two side pieces, and
   * frames 12-15 slide everything apart again. active picks sprite frames 0/1 rather than 2/3 for
   * those pieces.
   */
  public static void drawStageFrame(
      final Graphics g,
      final boolean active,
      final int frame,
      final int x,
      final int y) {
    if (frame >= 0 && frame <= 5) {
      // middleIdx 1..6 moves each band 12 px per frame. At frame 0 the top fill height is -12, so
      // nothing is drawn. At frame 5 the top fill is 48 px and the bottom fill starts at y+156,
      // matching frames 6-11.
      int middleIdx = frame + 1;
      setColor(g, 0);

      for (int col = 0; col < 20; col++) {
        GameScreen2.sprites[11].draw(g, 2, x + col * 2 * 6, y - 24 + middleIdx * 2 * 6);
        GameScreen2.sprites[11].draw(g, 3, x + col * 2 * 6, y + 192 - middleIdx * 2 * 6);
      }

      g.fillRect(x, y, 240, -24 + middleIdx * 2 * 6);
      // The bottom fill is 72+middleIdx*12 px tall, so it runs past the bottom of the 240 px area,
      // down to y+300 at every step.
      g.fillRect(x, y + 228 - middleIdx * 2 * 6, 240, 72 + middleIdx * 2 * 6);
    } else if (frame >= 6 && frame <= 7) {
      setColor(g, 0);

      for (int col = 0; col < 20; col++) {
        GameScreen2.sprites[11].draw(g, 2, x + col * 2 * 6, y + 48);
        GameScreen2.sprites[11].draw(g, 3, x + col * 2 * 6, y + 120);
      }

      g.fillRect(x, y, 240, 48);
      g.fillRect(x, y + 156, 240, 84);
    } else if (frame >= 8 && frame <= 11) {
      setColor(g, 0);

      for (int col = 0; col < 20; col++) {
        GameScreen2.sprites[11].draw(g, 2, x + col * 2 * 6, y + 48);
        GameScreen2.sprites[11].draw(g, 3, x + col * 2 * 6, y + 120);
      }

      g.fillRect(x, y, 240, 48);
      g.fillRect(x, y + 156, 240, 84);
      if (frame >= 8) {
        GameScreen2.sprites[24].draw(g, active ? 0 : 2, x + 30, y + 72);
      }

      if (frame >= 10) {
        GameScreen2.sprites[24].draw(g, active ? 1 : 3, x + 150, y + 72);
      }
    } else if (frame >= 12 && frame <= 15) {
      // offset 1..4 moves the bands 12 px per frame and the side pieces 24 px per frame outward,
      // mirroring frames 18-21 of drawStage.
      int offset = frame - 12 + 1;
      setColor(g, 0);

      for (int col = 0; col < 20; col++) {
        GameScreen2.sprites[11].draw(g, 2, x + col * 2 * 6, y + 48 - offset * 2 * 6);
        GameScreen2.sprites[11].draw(g, 3, x + col * 2 * 6, y + 120 + offset * 2 * 6);
      }

      g.fillRect(x, y - offset * 2 * 6, 240, 48);
      g.fillRect(x, y + 156 + offset * 2 * 6, 240, 84);
      GameScreen2.sprites[24].draw(g, active ? 0 : 2, x + 30 - offset * 4 * 6, y + 72);
      GameScreen2.sprites[24].draw(g, active ? 1 : 3, x + 150 + offset * 4 * 6, y + 72);
    }
  }

  public static void drawBlinkingBorder(
      final Graphics g, final int frameCounter, final int x, final int y) {
    setColor(g, 16711680);
    // Counter 0 draws only the outer ring, 1 the outer and middle, 2 the middle and inner, 3 the
    // inner only, so the highlight steps inward. A negative counter gives a non-positive remainder
    // in Java, and only the outer ring is drawn then.
    int blinkPos = frameCounter % 4;
    if (blinkPos <= 1) {
      drawRectBorder(g, x, y, 240, 240, 2);
    }

    if (blinkPos >= 1 && blinkPos <= 2) {
      drawRectBorder(g, x + 4, y + 4, 232, 232, 2);
    }

    if (blinkPos >= 2 && blinkPos <= 3) {
      drawRectBorder(g, x + 8, y + 8, 224, 224, 2);
    }
  }

  public static void drawFrameBorder(final Graphics g) {
    setColor(g, 0);
    // Four black strips frame the 240x240 area whose corner is at baseOffsetX+12, baseOffsetY+12.
    // They cover top, bottom, left and right, each the full width or height of the surround.
    g.fillRect(0, 0, 240 + 2 * (GameScreen2.baseOffsetX + 12), GameScreen2.baseOffsetY + 12);
    g.fillRect(0, GameScreen2.baseOffsetY + 12 + 240, 240 + 2 * (GameScreen2.baseOffsetX + 12), GameScreen2.baseOffsetY + 12);
    g.fillRect(0, 0, GameScreen2.baseOffsetX + 12, 240 + 2 * (GameScreen2.baseOffsetY + 12));
    g.fillRect(GameScreen2.baseOffsetX + 12 + 240, 0, GameScreen2.baseOffsetX + 12, 240 + 2 * (GameScreen2.baseOffsetY + 12));
  }

  /**
   * Draws the frame as four filled strips inside the rectangle, so thickness eats into w and h.
   * The corner squares are painted twice.
   */
  private static void drawRectBorder(
      final Graphics g,
      final int x,
      final int y,
      final int w,
      final int h,
      final int thickness) {
    g.fillRect(x, y, w, thickness);
    g.fillRect(x, y, thickness, h);
    g.fillRect(x + w - thickness, y, thickness, h);
    g.fillRect(x, y + h - thickness, w, thickness);
  }

  public static void drawScrollingTiles(
      final Graphics g,
      final int scrollPos,
      final int row,
      final int direction,
      final int speed,
      final int x,
      final int y) {
    // A strip 288 px wide is drawn twice, 288 px apart, so one copy covers the gap the other
    // leaves. speed must be non-zero.
    final int steps = 288 / speed;
    // With speed 5 there are 57 steps, so the shift runs 0..280 px and then jumps back to 0.
    int offset = scrollPos % steps;
    // Any direction other than 1 or -1 draws nothing. Each row sits 48 px below the previous one,
    // starting at y+42.
    if (direction == 1) {
      GameScreen2.sprites[26].draw(g, 0, x + direction * offset * speed -
          288, y + 42 + row * 8 * 6);
      GameScreen2.sprites[26].draw(g, 0, x + direction * offset * speed, y +
          42 + row * 8 * 6);
    }

    if (direction == -1) {
      GameScreen2.sprites[26].draw(g, 0, x + direction * offset * speed, y +
          42 + row * 8 * 6);
      GameScreen2.sprites[26].draw(g, 0, x + direction * offset * speed +
          288, y + 42 + row * 8 * 6);
    }
  }

  public static void drawProgressMeter(
      final Graphics g,
      final int row,
      final int type,
      final int maxVal,
      final int val,
      final int x,
      final int y) {
    // val 50 of maxVal 100 gives 48 px filled from x+132, and the other 48 px are blacked out.
    // maxVal must be non-zero.
    final int filledWidth = 96 * val / maxVal;
    final int emptyWidth = 96 - filledWidth;

    // Eight 12 px tiles cover the 96 px the value is scaled to; each meter row sits 18 px below
    // the previous.
    for (int i = 0; i < 8; i++) {
      GameScreen2.sprites[3].draw(g, 20 + type, x + 132 + i * 2 * 6, y + 6 + row * 3 * 6);
    }

    setColor(g, 0);
    g.fillRect(x + 132 + filledWidth, y + 6 + row * 3 * 6, emptyWidth, 12);
    GameScreen2.sprites[3].draw(g, 5, x + 126, y + 6 + row * 3 * 6);

    for (int i = 0; i < 3; i++) {
      GameScreen2.sprites[3].draw(g, 6, x + 138 + i * 5 * 6, y + 6 + row * 3 * 6);
    }

    GameScreen2.sprites[3].draw(g, 7, x + 228, y + 6 + row * 3 * 6);
    // The label sprite (18+type) sits to the left of the bar, at x+78.
    GameScreen2.sprites[3].draw(g, 18 + type, x + 78, y + 6 + row * 3 * 6);
  }

  public static void drawMeterStep(
      final Graphics g,
      final int currentStep,
      final int row,
      final int type,
      final int maxVal,
      final int startVal,
      final int endVal,
      final int x,
      final int y) {
    // Integer division truncates: start 0, end 95 gives part 10, so the values reached are 10..90
    // and never 95.
    int part = (endVal - startVal) / 9;
    // Cycles through nine values: step 0 gives start+part, step 8 gives start+9*part, and step 9
    // wraps back to start+part.
    int val = startVal + (currentStep % 9 + 1) * part;
    drawProgressMeter(g, row, type, maxVal, val, x, y);
  }

  public static void drawIconButton(
      final Graphics g,
      final int icon,
      final int column,
      final int primaryColor,
      final int secondaryColor) {
    int iconSize = 12;
    int half = 6;
    int padding = 3;
    // Column 0 puts the button at the left edge; any other value puts it 14 px from the right.
    // Both sit 14 px above the bottom.
    int x = column == 0 ? 1 : getScreenWidth() - iconSize - 2;
    int y = getScreenHeight() - iconSize - 2;
    setColor(g, 0);
    // A 13x13 black square sits one pixel right of and below the 12x12 face, as a shadow edge.
    g.fillRect(x, y, iconSize + 1, iconSize + 1);
    setColor(g, secondaryColor);
    g.fillRect(x, y, iconSize, iconSize);
    setColor(g, primaryColor);
    // MIDP drawRect spans width+1 pixels, so the outline covers x-1 through x+13, enclosing the
    // face and its shadow.
    g.drawRect(x - 1, y - 1, iconSize + 2, iconSize + 2);
    // Icon 0 is a down-pointing triangle; icon 1 is a left-pointing triangle with an L-shaped
    // line; icon 2 is an X across 3..9; icon 3 is two concentric circles, 10 and 4 px wide. Any
    // other value leaves just the empty box.
    if (icon == 0) {
      g.fillTriangle(x + padding, y + padding, x + half + padding,
          y + padding,
          x + half, y + half + padding);
    } else if (icon == 1) {
      g.fillTriangle(x, y + padding, x + half, y, x + half,
          y + half);
      g.drawLine(x + padding, y + half + padding, x + half + padding,
          y + half + padding);
      g.drawLine(x + half + padding, y + half + padding,
          x + half + padding,
          y + padding);
      g.drawLine(x + half, y + padding, x + half + padding, y + padding);
    } else if (icon == 2) {
      g.drawLine(x + padding, y + padding, x + half + padding,
          y + half + padding);
      g.drawLine(x + padding, y + half + padding, x + half + padding,
          y + padding);
    } else if (icon == 3) {
      g.drawArc(x + 1, y + 1, iconSize - 2, iconSize - 2, 0, 360);
      g.drawArc(x + padding + 1, y + padding + 1, half - 2,
          half - 2, 0,
          360);
    }
  }
}
