package com.Ixtera.hololalghazkalimat;

/**
 * One riddle of assets/LevelData.xml: its question text and its answer.
 */
public class Level {

	String textId, answer;

	public Level(String textId, String answer) {
		this.textId = textId;
		this.answer = answer;
	}

	public String getTextId() {
		return textId;
	}

	public String getAnswer() {
		return answer;
	}
}
