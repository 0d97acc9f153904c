/*
 * Static sound and vibration helper configured from the "RetroCosmos" shared preferences. init
 * creates the SoundPool only when sound effects are enabled, reads the music flag, and fetches the
 * vibrator only when vibration is enabled. A null pool or vibrator turns the play and vibrate
 * calls into no-ops. Sounds are loaded lazily and cached by resource id, and init discards the
 * cache because the sample ids belong to the pool being released.
 */
package com.sytenia.shooter.retro.shooting.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import java.util.HashMap;

/**
 * Manage the sound and music routines
 *
 */
public class SoundMgr {
	private static SoundPool soundPool = null;
	private static Context mContext;
	private static Vibrator vibrator;
	public static boolean hasMusic;
	
	/**
	 * Maps a raw resource id to the sample id returned by SoundPool.load.
	 */
	private static HashMap<Integer, Integer> res2soundId;

	
	public static void init(Context context) {
		// The previous pool is released before it is replaced; init is called again on every
		// activity pause.
		if (soundPool != null) {
			soundPool.release();
		}
		res2soundId = new HashMap<Integer, Integer>();
		mContext = context;
		
		SharedPreferences settings = mContext.getSharedPreferences("RetroCosmos", Context.MODE_PRIVATE);

		if (settings.getBoolean("soundEffects", true)) {
			// At most 5 streams play at once, on the music stream that the activity's volume keys
			// control.
			soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		} else {
			soundPool = null;
		}


		// Only stored here for other code to read; nothing in this class plays music.
		hasMusic = settings.getBoolean("music", true);

		if (settings.getBoolean("vibration", true)) {
			vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		} else {
			vibrator = null;
		}
	}
	
	public static void vibrate(long millisecond) {
		if (vibrator != null) {
			vibrator.vibrate(millisecond);
		}
	}	

    
	/**
     * Retries the play up to 100 times, waiting 2 ms after each attempt
     * that returns no stream.
     * 
     * @param res_id
     * @param leftVolume
     * @param rightVolume
     * @param priority
     * @param loop
     * @param rate
     * @return the stream id, or 0 if every attempt failed
     */
    private static int play(int res_id, float leftVolume, float rightVolume, int priority, int loop, float rate) {
		// SoundPool.play returns 0 on failure. The loop sleeps 2 ms after each failed attempt and
		// stops after 100, so it blocks for about 200 ms at most. An interrupt is swallowed and
		// retrying continues. Callers pass a sample id from res2soundId here.
		int streamId = 0;
		int tries = 0;
		do {
			streamId = soundPool.play(res_id, leftVolume, rightVolume, priority, loop, rate);
			try {
				if (streamId == 0) Thread.sleep(2);
			} catch (InterruptedException e ) {}
			tries++;
		} while (streamId == 0 && tries<100);
		return streamId;
    }
    
    
    /**
     * @param resid
     */
    public static void preload(int resid) {
		if (soundPool != null) {
			if (!res2soundId.containsKey(resid)) {
			 // Loading is asynchronous, so preloading early gives the sample time to be ready
			 // before its first play.
			 res2soundId.put(resid, soundPool.load(mContext, resid, 1));
			}
		}
    }
    
    
    /**
     * Loads the sound on first use, then plays it once.
     * @param res_id
     * @param leftVolume
     * @param rightVolume
     * @param priority
     * @param loop
     * @param rate
     */
    public static void playSound(int res_id, float leftVolume, float rightVolume, int priority, int loop, float rate) {
		if (soundPool != null) {
			if (!res2soundId.containsKey(res_id)) {
			 res2soundId.put(res_id, soundPool.load(mContext, res_id, 1));
			}
			// The returned stream id is discarded; playSoundSync instead goes through play, which
			// retries while a freshly loaded sample is not yet playable.
			soundPool.play(res2soundId.get(res_id), leftVolume, rightVolume, priority, loop, rate);
		}
    }
    
	
    /**
     * Loads the sound on first use, then plays it, retrying while
     * the play fails.
     * 
     * @param res_id
     * @param leftVolume
     * @param rightVolume
     * @param priority
     * @param loop
     * @param rate
     */
    public static void playSoundSync(int res_id, float leftVolume, float rightVolume, int priority, int loop, float rate) {
		if (soundPool != null) {
			if (!res2soundId.containsKey(res_id)) {
			 res2soundId.put(res_id, soundPool.load(mContext, res_id, 1));
			}
			// Blocks the calling thread for up to the retry limit of play.
			play(res2soundId.get(res_id), leftVolume, rightVolume, priority, loop, rate);
		}
    }   
}
