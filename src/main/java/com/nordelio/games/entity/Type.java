/*
 * Integer ids grouped by kind: bear, prop, egg, bonus, knapsack and tutorial step. Each group is
 * numbered from 0, and where a count constant is given it is one past the highest id.
 */
package com.nordelio.games.entity;

public class Type {

	public static class Bear {
		public static final int BEAR1 = 0;
		public static final int BEAR2 = 1;
		public static final int BEAR3 = 2;
		public static final int BEAR4 = 3;
		public static final int BEAR_TYPE_COUNT = 4;
	}

	/**
	 * PropType and Egg number the same egg kinds differently, for example ice is 5 here and 6 in
	 * Egg, so an id must be read with the class it came from.
	 */
	public static class PropType {
		public static final int EGG_NORMAL = 0;
		public static final int EGG_PLASTOCENE = 1;
		public static final int EGG_DEFEND = 2;
		public static final int EGG_LANDMINE = 3;
		public static final int EGG_FOOD = 4;
		public static final int EGG_ICE = 5;
		public static final int EGG_FIRE = 6;
		public static final int EGG_BOMB = 7;
		public static final int EGG_POISON_GAS = 8;
		public static final int EGG_ROCKET = 9;
		public static final int STUMP = 10;
		/**
		 * The stump variants restart at 0, so by value alone they can't be told apart from
		 * EGG_NORMAL, EGG_PLASTOCENE and EGG_DEFEND.
		 */
		public static final int STUMP1 = 0;
		public static final int STUMP2 = 1;
		public static final int STUMP3 = 2;
		/**
		 * 11 covers ids 0 through STUMP (10) and leaves out the stump variants.
		 */
		public static final int TOTAL_COUNT = 11;
	}

	public static class Egg {
		public static final int EGG_UNCLE = 0;
		public static final int EGG_AUNTY = 1;
		public static final int EGG_POISON_GAS = 2;
		public static final int EGG_PLASTOCENE = 3;
		public static final int EGG_FOOD = 4;
		public static final int EGG_DEFEND = 5;
		public static final int EGG_ICE = 6;
		public static final int EGG_FIRE = 7;
		public static final int EGG_LANDMINE = 8;
		public static final int EGG_BOMB = 9;
		public static final int EGG_ROCKET = 10;
		public static final int EGG_TYPE_COUNT = 11;

	}

	public static class Bonus {
		public static final int BONUS_SILVER = 0;
		public static final int BONUS_GOLD = 1;
		public static final int BONUS_DIAMOND = 2;
		public static final int BONUS_TOTAL_COUNT = 3;
	}

	public static class Knapsack {
		public static final int KNAPSACK1 = 0;
		public static final int KNAPSACK2 = 1;
		public static final int KNAPSACK3 = 2;
		public static final int KNAPSACK4 = 3;
		public static final int KNAPSACK_COUNT = 4;
	}

	public static class Tutorial {
		public static final int EGG_MOVE_HINT = 0;
		public static final int EGG_LAUNCH_HINT = 1;
		public static final int BEAR_ATTACK_HINT = 2;
		public static final int COLLECT_GOLD_HINT = 3;
		public static final int CLEAR_EGG_HINT = 4;
		/**
		 * OVER comes right after the five hints numbered 0..4.
		 */
		public static final int OVER = 5;
	}
}
