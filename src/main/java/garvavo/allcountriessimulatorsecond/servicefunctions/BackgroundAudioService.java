/*
 * Plays a looping background track as a started service. Each start intent carries a "status"
 * extra: TEXT_START, TEXT_PAUSE, TEXT_RESUME or TEXT_DESTROY. Each command rereads the music
 * setting through Parametrs, and only a value of 1 allows creating, pausing or resuming the
 * player. The one MediaPlayer, the saved position and the pause flag are shared across commands,
 * so a pause must come before a resume for the saved position to be used.
 */
package garvavo.allcountriessimulatorsecond.servicefunctions;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import garvavo.allcountriessimulatorsecond.R;

public class BackgroundAudioService extends Service implements MediaPlayer.OnCompletionListener {
    private MediaPlayer mediaPlayer = null;
    /**
     * Playback position in milliseconds, saved at pause and restored on resume.
     */
    private int lengthMusic = 0;
    /**
     * A pause command sets this even when nothing is playing, so a player whose prepared callback
     * runs later does not start by itself.
     */
    private boolean m_PauseBolean = false;

    public void onCreate() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new Parametrs is built on each command, so a music setting stored in the database
        // since the last command is picked up.
        Parametrs parametrs = new Parametrs(this);

        // A null intent, which the system can pass when it recreates a sticky service, only stops
        // the service.
        if (intent != null) {
            if (intent.getStringExtra("status").equals("TEXT_START")) {
                // A start while a player already exists is ignored, so repeated starts do not
                // create a second player.
                if (mediaPlayer == null) {
                    if (parametrs.m_StatusMusic == 1) {
                            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                                mediaPlayer = MediaPlayer.create(this, R.raw.fonmusic);
                                mediaPlayer.setLooping(true);
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mediaPlayer) {
                                        if (!m_PauseBolean)
                                            mediaPlayer.start();
                                    }
                                });
                            }
                    }
                }
            } else if (intent.getStringExtra("status").equals("TEXT_PAUSE")) {
                if (parametrs.m_StatusMusic == 1) {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();

                            lengthMusic = mediaPlayer.getCurrentPosition();
                            m_PauseBolean = true;
                        } else {
                            m_PauseBolean = true;
                        }
                    }
                }
            } else if (intent.getStringExtra("status").equals("TEXT_RESUME")) {
                if (parametrs.m_StatusMusic == 1) {
                    if (mediaPlayer != null) {
                        if (m_PauseBolean) {
                            // Resumes from the saved point, then clears the flag so that a later
                            // resume with no pause in between does nothing.
                            mediaPlayer.seekTo(lengthMusic);
                            mediaPlayer.start();

                            m_PauseBolean = false;
                        }
                    } else {
                        // With no player yet, resume creates one the same way start does.
                        mediaPlayer = MediaPlayer.create(this, R.raw.fonmusic);
                        mediaPlayer.setLooping(true);
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                if (!m_PauseBolean)
                                    mediaPlayer.start();
                            }
                        });
                    }
                }
            } else if (intent.getStringExtra("status").equals("TEXT_DESTROY")) {
                // Destroy does not check the music setting, so it releases any existing player
                // whatever the setting is.
                if (mediaPlayer != null) {
                    try {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                stopSelf();
            }
        } else stopSelf();

        // START_STICKY asks the system to recreate the service if it is killed; it then receives a
        // null intent and stops itself.
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service cannot be bound and is driven only through start
        // intents.
        return null;
    }

    @Override
    public void onCompletion(MediaPlayer _mediaPlayer) {
    }
}
