/*
 * A plain holder: the constructor stores both strings as given, null included, and each getter
 * returns its field unchanged.
 */
package com.Ixtera.hololalghazkalimat;

/**
 * One riddle of assets/LevelData.xml: its question text and its answer.
 */
public class Level {

	String question, answer;

	public Level(String question, String answer) {
		this.question = question;
		this.answer = answer;
	}

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}
}
