package it.welvavik.util.errori;

/**
 * Eccezione lanciata quando un'operazione non è permessa, ad esempio
 * l'assegnazione di una restrizione di accesso.
 */
public class PermessoNegato extends RuntimeException {

	/**
	 * Unchecked, so callers need not declare or catch it.
	 */
	public PermessoNegato(String messaggio) {
		super(messaggio);
	}
}
