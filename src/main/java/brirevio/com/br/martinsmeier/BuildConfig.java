package brirevio.com.br.martinsmeier;

public final class BuildConfig {
}
