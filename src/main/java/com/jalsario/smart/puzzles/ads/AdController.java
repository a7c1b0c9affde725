/*
 * Ad contract used by BaseGameActivity: check if loaded, show, detach callback.
 */
package com.jalsario.smart.puzzles.ads;

public interface AdController {

	boolean isLoaded();

	void show();

	void clearListener();

}
