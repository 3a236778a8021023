/*
 * Stand-in for the DataEye analytics SDK's card-game records (com.dataeye.plugin); kept in
 * DCAgent.calls.
 */
package com.dataeye.plugin;

import com.dataeye.DCAgent;

public class DCCardsGame {
	public static void play(String roomId, String roomType, String coinType, long lostCoin, long taxCoin,
			long leftCoin) {
		DCAgent.calls.add("DCCardsGame.play " + roomId + " " + roomType + " " + coinType + " " + lostCoin + " "
				+ taxCoin + " " + leftCoin);
	}

	public static void gain(String roomId, String roomType, String coinType, long gainCoin, long leftCoin) {
		DCAgent.calls.add("DCCardsGame.gain " + roomId + " " + roomType + " " + coinType + " " + gainCoin + " "
				+ leftCoin);
	}

	public static void lost(String roomId, String roomType, String coinType, long lostCoin, long leftCoin) {
		DCAgent.calls.add("DCCardsGame.lost " + roomId + " " + roomType + " " + coinType + " " + lostCoin + " "
				+ leftCoin);
	}
}
