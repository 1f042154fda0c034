/*
 * Plays short raw sounds through one SoundPool, built on first use. It remembers each resource's
 * loaded id, so only the first play of a sound waits for a load. play is synchronized, so two
 * first calls cannot build two pools.
 */
package com.selrerio.safe.Utils;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

public class SoundManager {
    private static final SoundManager inst = new SoundManager();
    private final SparseIntArray sounds = new SparseIntArray();
    private SoundPool soundPool;

    public static SoundManager getInst() {
        return inst;
    }

    /** Plays a raw sound, loading it on its first use. */
    public synchronized void play(Context context, int raw) {
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().build();
            // Fires when a load completes, so the first play of each sound happens here.
            soundPool.setOnLoadCompleteListener((pool, sound, status) -> pool.play(sound, 1, 1, 0, 0, 1));
        }
        // 0, the default for a missing key, marks a resource that is not loaded yet.
        int sound = sounds.get(raw);
        if (sound == 0)
            sounds.put(raw, soundPool.load(context.getApplicationContext(), raw, 1));
        else
            soundPool.play(sound, 1, 1, 0, 0, 1);
    }
}
