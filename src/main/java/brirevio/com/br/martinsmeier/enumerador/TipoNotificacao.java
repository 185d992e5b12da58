/*
 * Declares an empty class with no fields, constructors or methods.
 */
package brirevio.com.br.martinsmeier.enumerador;

public class TipoNotificacao {

}
