package in.itas.haazriuser;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
