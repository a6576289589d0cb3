package com.mivivel.stickmandoodleballs;

/**
 * Holds the ActionResolver that connects the game with the platform's native code, e.g. for ads.
 */
class Resolver extends MyGdxGame{
	/**
	 * Static so every screen can reach it; null until a Resolver is constructed.
	 */
	public static ActionResolver myActionResolver;

	public Resolver(ActionResolver gameHelper) {
		myActionResolver = gameHelper;
	}
}
