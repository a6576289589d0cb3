package com.mivivel.stickmandoodleballs;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
