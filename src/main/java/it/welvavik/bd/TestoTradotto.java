/*
 * Stores one translated text as a Hibernate entity, with a generated Integer key plus category,
 * key, language, text and position. It implements Persistito with no access restriction, so
 * BaseGenerica.cercaDaEsempio never adds a restriction condition for it.
 */
package it.welvavik.bd;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Testo tradotto in una lingua, identificato da categoria e chiave. Un testo
 * non ha restrizione di accesso.
 */
@Entity
public class TestoTradotto implements Persistito {

	@Id
	@GeneratedValue
	private Integer codice;
	private String categoria;
	private String chiave;
	private String lingua;
	private String testo;
	/** posizione del testo nella sua categoria */
	private Integer ordine;

	/**
	 * Hibernate needs this no-argument constructor to build instances when it loads rows.
	 */
	public TestoTradotto() {
	}

	public TestoTradotto(String categoria, String chiave, String lingua, String testo, Integer ordine) {
		this.categoria = categoria;
		this.chiave = chiave;
		this.lingua = lingua;
		this.testo = testo;
		this.ordine = ordine;
	}

	public Integer getCodice() {
		return codice;
	}

	public void setCodice(Serializable codice) {
		// The cast means any key that is not an Integer throws ClassCastException.
		this.codice = (Integer) codice;
	}

	/**
	 * Always null, and the setter below discards its argument, so a text can never be tied to a
	 * restriction.
	 */
	public Persistito getRestrizioneAccesso() {
		return null;
	}

	public void setRestrizioneAccesso(Persistito restrizioneAccesso) {
	}

	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}

	public String getChiave() {
		return chiave;
	}

	public void setChiave(String chiave) {
		this.chiave = chiave;
	}

	public String getLingua() {
		return lingua;
	}

	public void setLingua(String lingua) {
		this.lingua = lingua;
	}

	public String getTesto() {
		return testo;
	}
}
