package in.itas.haazriuser;

public final class BuildConfig {
}
