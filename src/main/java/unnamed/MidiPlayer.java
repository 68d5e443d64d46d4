package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * MIDI music player with volume and vibration control.
 *
 * <p>Wraps {@link javax.microedition.media.Player} for loading, playing, and
 * managing MIDI audio files. Also provides vibration feedback control.</p>
 *
 * <p>Only one MIDI track plays at a time.
 * Volume and mute state persist across MIDI file loads.</p>
 */
public final class MidiPlayer implements PlayerListener {
	/** MIDI data stream. */
	public ByteArrayInputStream midiData;

	/** Underlying JavaME player. */
	public volatile Player player;

    /** Volume control. */
	private VolumeControl volumeControl;

	/** Current playing instance. */
	public static MidiPlayer current;

	// static fields
	// ============================================================

	/** Global volume level (0-100). */
	public static int volume = 20;

	/** Vibration feedback enabled. */
	public static boolean vibrationOn = true;

	/** Mute state — when true, play() does not start playback. */
	public static boolean muted = false;

	/** setMuted only acts on the player while this is 0. */
	public static int pauseCount = 0;

	/** Loop count of the last play() call. */
	public int loops;

	/** If true, unmuting replays an infinite-loop track whose player was closed. */
	public static boolean loopOnResume = false;

    /** Private constructor — use open(). */
    private MidiPlayer() {
    }

    /**
     * Open a MIDI resource stream.
     * @param resourceName name of the MIDI resource
     * @return new MidiPlayer instance (or empty player on error)
     */
    public static MidiPlayer open(String resourceName) throws IOException {
        MidiPlayer midiPlayer = new MidiPlayer();
        try {
            // If reading fails, midiData stays null; play() then throws inside its catch-all, so
            // the track stays silent but still becomes current.
            midiPlayer.midiData = new ByteArrayInputStream(ResourceLoader.readBytes(resourceName));
        } catch (Throwable t) {
            // Ignored — the player is returned without data
        }
        return midiPlayer;
    }

    /**
     * Check if MIDI playback is supported on this device.
     * @return always true
     */
    public static boolean isSupported() {
        return true;
    }

    /**
     * Play a MIDI file.
     * Creates a Player from the MIDI data stream and starts playback.
     * @param loopCount number of times to loop (0 = infinite)
     */
	public final void play(int loopCount) {
		try {
			// Skip playback if muted
			if (!muted) {
				// Stop the previous player; close it if it's a different instance
				if (current != null && current.player != null) {
					// setLoopCount is not allowed on a STARTED player, so the old player, which
					// may be this instance's own, is stopped first.
					if (current.player.getState() == Player.STARTED) {
						current.player.stop();
					}
					// Replaying the same instance keeps its prefetched player; only another
					// track's player is released, so one player stays open at a time.
					if (current != this) {
						current.player.close();
						current.player = null;
					}
				}

				// Create new player from MIDI stream
				if (player == null) {
					// Rewinds to the start of the byte array so a track whose player was closed
					// can be rebuilt from the full data.
					midiData.reset();
					player = Manager.createPlayer(midiData, "audio/midi");
					player.addPlayerListener(this);
				}

				if (player != null) {
					// Prefetch and acquire volume control
					if (player.getState() < Player.PREFETCHED) {
						player.prefetch();
						// The control is looked up once per prefetch and the global volume
						// applied, so the volume carries over to every new player.
						try {
							volumeControl = (VolumeControl) player
								.getControl("javax.microedition.media.control.VolumeControl");
						} catch (Exception e) {
							volumeControl = null;
						}
						applyVolume();
					}

					// Start playback
					player.setMediaTime(0L);
					// 0 maps to -1, the MMAPI value for endless looping; play(3) plays the track
					// three times.
					player.setLoopCount((loopCount == 0) ? -1 : loopCount);
					player.start();
				}
			}
		} catch (Throwable t) {
			// Silently ignore errors
		}

		// Recorded even when muted or when playback failed, so setMuted(false) can later resume or
		// rebuild this track with the same loop count.
		current = this;
		loops = loopCount;
	}

    /**
     * Stop all playing MIDI.
     */
    public static void stopAll() {
        if (current != null) {
            try {
                if (current.player != null) {
                    if (current.player.getState() == Player.STARTED) {
                        current.player.stop();
                    }
                    current.player.close();
                    current.player = null;
                }
            } catch (Throwable t) {
                // A failing stop or close still drops the player, and current is cleared either
                // way.
                current.player = null;
            }
            current = null;
        }
    }

    /**
     * Set mute state.
     * If the requested state differs and pause count is 0:
     * <ul>
     *   <li>Mute: stop music, close player</li>
     *   <li>Unmute: restart the player, or replay an infinite-loop track</li>
     * </ul>
     * @param mute true to mute, false to unmute
     */
    public static void setMuted(boolean mute) {
        if (muted == mute) return;
        muted = mute;

        // While pauseCount is nonzero only the flag changes and the player is left as it is.
        if (pauseCount == 0) {
            try {
                if (current != null) {
                    if (mute) {
                        // Mute: stop and close
                        if (current.player.getState() == Player.STARTED) {
                            current.player.stop();
                        }
                        current.player.close();
                        current.player = null;
                    } else if (current.player != null) {
                        // Unmute: restart
                        if (current.player.getState() < Player.PREFETCHED) {
                            current.player.prefetch();
                        }
                        current.player.setLoopCount((current.loops == 0) ? -1 : current.loops);
                        current.player.start();
                    } else if (current.loops == 0 && loopOnResume) {
                        // Recreate infinite-loop music
                        current.play(current.loops);
                    }
                }
            } catch (Exception e) {
                // Silently ignore
            }
        }
    }

	// Vibration
	// ============================================================

	/**
	 * Check if vibration feedback is enabled.
	 *
	 * @return true if vibration is on
	 */
	public static boolean isVibrationEnabled() {
		return vibrationOn;
	}

	/**
	 * Set vibration feedback on or off.
	 *
	 * @param enabled true to enable vibration
	 */
	public static void setVibrationEnabled(boolean enabled) {
		vibrationOn = enabled;
	}

	/**
	 * Trigger device vibration.
	 *
	 * @param durationMs duration in milliseconds
	 */
	public static void vibrate(int durationMs) {
		if (vibrationOn) {
			BaseCanvas.display.vibrate(durationMs);
		}
	}

	// ===== PlayerListener callback =====
	/**
	 * Player event callback; events are ignored.
	 *
	 * @param p source player
	 * @param event event type string
	 * @param data event data object
	 */
	public final void playerUpdate(Player p, String event, Object data) {
		// Empty implementation
	}

	// ===== Volume control =====
	/**
	 * Apply current volume level to the volume control.
	 */
	private void applyVolume() {
		if (volumeControl != null) {
			volumeControl.setLevel(volume);
		}
	}

	/**
	 * Set the global MIDI volume level.
	 *
	 * @param newVolume volume level (0-100)
	 */
	public static void setVolume(int newVolume) {
        MidiPlayer.volume = newVolume;
		// A player below PREFETCHED has no control yet; play() applies the stored level when it
		// prefetches. VolumeControl clamps levels outside 0-100.
		if (current != null && current.player != null && current.player.getState() >= Player.PREFETCHED) {
			current.applyVolume();
		}
	}
}
