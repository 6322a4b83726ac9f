package cn.torverel;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
}
