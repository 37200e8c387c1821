package com.dranonex.jcy.activity;

/**
 * 与 WebUrl3Activity 相同的网页（试驾记录的反馈结果等从这里打开）
 */
public class WebUrl4Activity extends WebUrl3Activity {
}
