/*
 * Holds the live sprites and updates, draws and collision-tests them. New sprites are staged in a
 * separate list and merged only at the end of update. Finished sprites are collected during the
 * pass and removed after it. Because of this, sprites can be added or can finish inside an update
 * without changing the list being iterated. removeSprite, by contrast, takes effect immediately.
 */
package com.sytenia.shooter.retro.shooting.game;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Iterator;

public class Scene {
    private ArrayList<Sprite> sprites = new ArrayList<Sprite>();
    private ArrayList<Sprite> addedSprites = new ArrayList<Sprite>();
    private ArrayList<Sprite> suppressedSprites = new ArrayList<Sprite>();
	
    public ArrayList<Sprite> getAllSprites() { return sprites; }
    /**
     * The sprite joins the live list only at the end of the next update, so it is neither updated
     * nor drawn before then.
     */
    public void addSprite(Sprite s) { s.scene = this; addedSprites.add(s); }
    public void removeSprite(Sprite s) { sprites.remove(s); addedSprites.remove(s); s.onSuppress(); }
    
    
    /**
     * Update all sprites in current scene.
     * @param t
     */
    public void update(long t) {
    	Sprite s;
    	for (Iterator<Sprite> it = sprites.iterator(); it.hasNext();) {
    		s = it.next();
    		s.update(t);
    		if (s.finished) {
    			suppressedSprites.add(s);
    			s.onSuppress();
    		}
    	}
    	// Removal happens after the loop so the iterated list is not changed mid-pass; onSuppress
    	// has already been called for each removed sprite.
    	sprites.removeAll(suppressedSprites);
    	suppressedSprites.clear();
    	
    	// Sprites added during this pass are merged after removals and receive their first update
    	// on the next call.
    	sprites.addAll(addedSprites);
    	addedSprites.clear();
    }
    
    /**
     * Draw all sprites in current scene.
     * @param canvas
     */
    public void draw(Canvas canvas) {
    	Sprite s;
    	for (Iterator<Sprite> it = sprites.iterator(); it.hasNext();) {
    		s = it.next();
    		if (s.visible) {
    			s.draw(canvas);
    		}
    	}
    }

    /**
     * Find all sprites that intersects a given sprite, for a given class.
     * @param sp
     * @param clazz
     * @return
     */
	public ArrayList<Sprite> collidingSprites(Sprite sp, Class<?> clazz) {
		ArrayList<Sprite> res = new ArrayList<Sprite>();
		Sprite s;
		int len = sprites.size();
		for (int i=0; i< len; i++) { 
    		s = sprites.get(i);
    		// The probe sprite is not excluded, so sp itself appears in the result when it is in
    		// the scene, visible and an instance of clazz.
    		if (clazz.isInstance(s) && s.visible && sp.intersects(s)) {
    			res.add(s);
    		}
    	}
		return res;
	}
}
