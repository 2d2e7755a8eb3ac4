/*
 * Carries the kind of question change, fixed at construction, plus an int that is set separately
 * after creation.
 */
package com.vellevan.laikeyi.event;

/**
 * 问答变更事件：type 为变更种类，position 在 AddReply 时携带最新回复数。
 */
public class QuestionMessageEvent {

    public enum MsgType {
        AddQuestion, DeleteQuestion, SolveQuestion, AddReply
    }

    private MsgType type;
    /**
     * Stays 0 unless setPosition is called, because the constructor sets only the type.
     */
    private int position;

    public QuestionMessageEvent(MsgType type) {
        this.type = type;
    }

    public MsgType getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
