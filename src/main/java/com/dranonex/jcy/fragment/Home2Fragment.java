package com.dranonex.jcy.fragment;

/**
 * 首页的第二种：即 Stock2Fragment（考核指标）
 */
public class Home2Fragment extends Stock2Fragment {
}
