package com.dranonex.jcy.fragment;

/**
 * 首页：主页第一个标签，即 StockFragment（目标看板）
 */
public class HomeFragment extends StockFragment {
}
