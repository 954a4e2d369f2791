package com.nordelio.games;

import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: launches the game in its host, runs the engine a few seconds and prints the screen. */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() {
		final GameDriver game = GameDriver.start().run(3000);
		System.out.println("State: " + game.state());
		for(Scene scene = game.scene(); scene != null; scene = scene.getChildScene()) {
			System.out.println("Scene shown: " + scene.getClass().getName() + " with " + scene.getLayerCount() + " layers");
		}
	}
}
