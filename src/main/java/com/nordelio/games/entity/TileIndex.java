/*
 * Frame-index tables for tiled sprite sheets, with one nested class for the bear layout and one
 * for the egg layout. Each animation is a START tile index plus a COUNT of frames, so it covers
 * START through START+COUNT-1. Code that plays an animation has to pair the START and COUNT that
 * share a name. Changing a COUNT without moving the next START can make two animations share
 * tiles.
 */
package com.nordelio.games.entity;

public class TileIndex {

	
	/**
	 * Many bear ranges sit end to end: being attacked 4..6, turning gray 7..11, ice death 12..15,
	 * attack 16..21, turning round 22..23 and going home 24..27.
	 */
	public static class Bear
	{

		public static final int BEAR_ATTACK_COUNT = 6;
		public static final int BEAR_ATTACK_ICE_COUNT = 6;
		public static final int BEAR_BACK_HOME_COUNT = 4;
		public static final int BEAR_BE_ATTACKED_COUNT = 3;
		public static final int BEAR_BOMB_COUNT = 4;
		public static final int BEAR_BOMB_TO_GRAY_COUNT = 5;
		public static final int BEAR_FIRE_COUNT = 4;
		public static final int BEAR_FIRE_TO_GRAY_COUNT = 5;
		public static final int BEAR_ICE_COUNT = 8;
		public static final int BEAR_ICE_DEAD_COUNT = 4;
		public static final int BEAR_PLASTOCENE_COUNT = 4;
		public static final int BEAR_POISON_GAS_COUNT = 3;
		public static final int BEAR_ROCKET_COUNT = 4;
		public static final int BEAR_TURNROUND_COUNT = 2;
		public static final int BEAR_WALK_COUNT = 4;

		
		/**
		 * Some starts repeat: being attacked and poison gas both begin at 4, both to-gray ranges
		 * at 7, and fire and rocket at 32. Each pair also has equal counts, so it covers the same
		 * tiles.
		 */
		public static final int BEAR_ATTACK_START = 16;
		public static final int BEAR_ATTACK_ICE_START = 48;
		public static final int BEAR_BACK_HOME_START = 24;
		public static final int BEAR_BE_ATTACKED_START = 4;
		public static final int BEAR_BOMB_START = 44;
		public static final int BEAR_BOMB_TO_GRAY_START = 7;
		public static final int BEAR_FIRE_START = 32;
		public static final int BEAR_FIRE_TO_GRAY_START = 7;
		/**
		 * Ice is the longest bear range at 8 frames (36..43), followed by bomb at 44..47 and the
		 * ice attack at 48..53.
		 */
		public static final int BEAR_ICE_START = 36;
		public static final int BEAR_ICE_DEAD_START = 12;
		public static final int BEAR_PLASTOCENE_START = 28;
		public static final int BEAR_POISON_GAS_START = 4;
		public static final int BEAR_ROCKET_START = 32;
		public static final int BEAR_TURNROUND_START = 22;
		public static final int BEAR_WALK_START = 0;
	}
	
	/**
	 * Each egg kind has one INITIAL frame just before its NORMAL range, and its other ranges
	 * follow. For example, uncle has initial 0, normal 1..4, attack 5..8 and smash 9..14, and
	 * aunty starts at 15.
	 */
	public static class Egg
	{

		
		
		/**
		 * Most normal and attack ranges have 4 frames, smashes have 5 or 6, fix ranges 3 or 4, and
		 * the defend attack has 5.
		 */
		public static final int EGG_FOOD_ATTACK_COUNT = 4;
		public static final int EGG_FOOD_NORMAL_COUNT = 4;
		public static final int EGG_FIRE_ATTACK_COUNT = 4;
		public static final int EGG_FIRE_ATTACKING_COUNT = 4;
		public static final int EGG_FIRE_NORMAL_COUNT = 4;
		public static final int EGG_FIRE_SMASH_COUNT = 6;
		public static final int EGG_ICE_ATTACK_COUNT = 4;
		public static final int EGG_ICE_NORMAL_COUNT = 4;
		public static final int EGG_ICE_SMASH_COUNT = 6;
		public static final int EGG_BOMB_ATTACK_COUNT = 4;
		public static final int EGG_BOMB_ATTACKING_COUNT = 4;
		public static final int EGG_BOMB_NORMAL_COUNT = 4;
		public static final int EGG_AUNTY_ATTACK_COUNT = 4;
		public static final int EGG_AUNTY_NORMAL_COUNT = 4;
		public static final int EGG_AUNTY_SMASH_COUNT = 6;
		public static final int EGG_PLASTOCENE_ATTACK_COUNT = 4;
		public static final int EGG_PLASTOCENE_FIX_COUNT = 3;
		public static final int EGG_PLASTOCENE_NORMAL_COUNT = 4;
		public static final int EGG_DEFEND_ATTACK_COUNT = 5;
		public static final int EGG_DEFEND_FIX_COUNT = 4;
		public static final int EGG_DEFEND_NORMAL_COUNT = 4;
		public static final int EGG_LANDMINE_ATTACK_COUNT = 4;
		public static final int EGG_LANDMINE_FIX_COUNT = 3;
		public static final int EGG_LANDMINE_NORMAL_COUNT = 4;		
		public static final int EGG_UNCLE_ATTACK_COUNT = 4;
		public static final int EGG_UNCLE_NORMAL_COUNT = 4;
		public static final int EGG_UNCLE_SMASH_COUNT = 6;
		public static final int EGG_POISON_GAS_ATTACK_COUNT = 4;
		public static final int EGG_POISON_GAS_ATTACKING_COUNT = 4;		
		public static final int EGG_POISON_GAS_NORMAL_COUNT = 4;
		public static final int EGG_POISON_GAS_SMASH_COUNT = 5;
		public static final int EGG_ROCKET_ATTACK_COUNT = 4;
		public static final int EGG_ROCKET_ATTACKING_COUNT = 4;
		public static final int EGG_ROCKET_NORMAL_COUNT = 4;
		
		/**
		 * Blocks on the sheet run uncle, aunty, ice, fire, landmine, defend, plastocene, bomb,
		 * poison gas, food, rocket. That is not the id order in Type.Egg, so a start must be
		 * looked up by name and can't be computed from a type id.
		 */
		public static final int EGG_AUNTY_ATTACK_START = 20;
		public static final int EGG_AUNTY_NORMAL_INITIAL = 15;
		public static final int EGG_AUNTY_NORMAL_START = 16;
		public static final int EGG_AUNTY_SMASH_START =24;
		public static final int EGG_BOMB_ATTACK_START = 108;
		public static final int EGG_BOMB_ATTACKING_START = 112;		
		public static final int EGG_BOMB_NORMAL_INITIAL = 103;
		public static final int EGG_BOMB_NORMAL_START = 104;
		public static final int EGG_DEFEND_ATTACK_START = 82;
		public static final int EGG_DEFEND_FIX_START = 87;
		public static final int EGG_DEFEND_NORMAL_INITIAL = 77;
		public static final int EGG_DEFEND_NORMAL_START = 78;
		/**
		 * Fire traced: initial 45, normal 46..49, attack 50..53, attacking 54..57 and smash
		 * 58..63, so the ice block ends at 44 and landmine starts at 64.
		 */
		public static final int EGG_FIRE_ATTACK_START = 50;
		public static final int EGG_FIRE_ATTACKING_START = 54;
		public static final int EGG_FIRE_NORMAL_INITIAL = 45;
		public static final int EGG_FIRE_NORMAL_START = 46;
		public static final int EGG_FIRE_SMASH_START = 58;
		/**
		 * Food has only initial 134, normal 135..138 and attack 139..142; rocket begins at 143.
		 */
		public static final int EGG_FOOD_ATTACK_START = 139;
		public static final int EGG_FOOD_NORMAL_INITIAL = 134;
		public static final int EGG_FOOD_NORMAL_START = 135;
		public static final int EGG_ICE_ATTACK_START = 35;
		public static final int EGG_ICE_NORMAL_INITIAL = 30;
		public static final int EGG_ICE_NORMAL_START = 31;
		public static final int EGG_ICE_SMASH_START = 39;
		/**
		 * Landmine normal ends at 68 and its attack starts at 70, so tile 69 is in no landmine
		 * range.
		 */
		public static final int EGG_LANDMINE_ATTACK_START = 70;
		public static final int EGG_LANDMINE_FIX_START = 74;
		/**
		 * Tile 73 is also the last frame of the landmine attack range 70..73, just before the fix
		 * range 74..76.
		 */
		public static final int EGG_LANDMINE_INDEX = 73;
		public static final int EGG_LANDMINE_NORMAL_INITIAL = 64;
		public static final int EGG_LANDMINE_NORMAL_START = 65;
		public static final int EGG_PLASTOCENE_ATTACK_START = 96;
		public static final int EGG_PLASTOCENE_FIX_START = 100;
		/**
		 * Tile 102 is also the last frame of the plastocene fix range 100..102; the bomb block
		 * starts at 103.
		 */
		public static final int EGG_PLASTOCENE_INDEX = 102;
		public static final int EGG_PLASTOCENE_NORMAL_INITIAL = 91;
		public static final int EGG_PLASTOCENE_NORMAL_START = 92;
		public static final int EGG_POISON_GAS_ATTACK_START = 121;
		public static final int EGG_POISON_GAS_ATTACKING_START = 125;
		public static final int EGG_POISON_GAS_NORMAL_INITIAL = 116;
		public static final int EGG_POISON_GAS_NORMAL_START = 117;
		public static final int EGG_POISON_GAS_SMASH_START =129;
		public static final int EGG_ROCKET_ATTACK_START =148;
		public static final int EGG_ROCKET_ATTACKING_START =152;
		public static final int EGG_ROCKET_NORMAL_INITIAL =143;
		public static final int EGG_ROCKET_NORMAL_START =144;
		public static final int EGG_UNCLE_ATTACK_START =5;
		public static final int EGG_UNCLE_NORMAL_INITIAL =0;
		public static final int EGG_UNCLE_NORMAL_START =1;
		public static final int EGG_UNCLE_SMASH_START =9;

	}
}
