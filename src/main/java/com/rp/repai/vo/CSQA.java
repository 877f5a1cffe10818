/*
 * Immutable pair of a question and its answer text, both set once in the constructor.
 */
package com.rp.repai.vo;

/**
 * 客服中心的一条问题及其解答
 */
public class CSQA {
	private String question;
	private String answer;

	public CSQA(String question, String answer) {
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
