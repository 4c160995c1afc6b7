package com.zensarex.myschool;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
