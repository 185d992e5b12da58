/*
 * Application subclass with no members, so it behaves like the default Application.
 */
package brirevio.com.br.martinsmeier.util;

import android.app.Application;

public class ClasseGlobal extends Application {
}
