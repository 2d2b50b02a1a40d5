package it.welvavik.bd;

import java.io.Serializable;

/**
 * Oggetto salvato nella base dati, con la sua chiave e la restrizione di
 * accesso (un'azienda, un anno...) a cui appartiene.
 */
public interface Persistito {

	/**
	 * The primary key, used by carica and cancella.
	 */
	Serializable getCodice();

	void setCodice(Serializable codice);

	/**
	 * @return la restrizione di accesso dell'oggetto, o null se non ne ha.
	 */
	Persistito getRestrizioneAccesso();

	/**
	 * Implementations may refuse a value by throwing PermessoNegato.
	 */
	void setRestrizioneAccesso(Persistito restrizioneAccesso);
}
