package it.welvavik.ig.struts;

import it.welvavik.util.Coppia;

import java.util.List;

/**
 * Interfaccia dei servizi di traduzione dei testi.
 * 
 * @see ServizioTraduzioneImpl
 */
public interface ServizioTraduzione {

	/**
	 * Calcola la lingua da adottare tra quella scelta, quelle ammesse e quella
	 * predefinita.
	 * 
	 * @param chiave        chiave del testo da cercare.
	 * @param lingueAmmesse lingue ammesse, separate da virgola.
	 * @param linguaScelta  lingua scelta.
	 * @return lingua da adottare.
	 */
	String calcolaLingua(String chiave, String lingueAmmesse, String linguaScelta);

	/**
	 * As the three-argument form, but linguaPred replaces the built-in default. Returns null when
	 * no candidate language has a text for the key.
	 */
	String calcolaLingua(String chiave, String lingueAmmesse, String linguaScelta, String linguaPred);

	/**
	 * Translates a key that belongs to no category.
	 */
	String traduci(String chiave, String lingua);
	
	/**
	 * Traduce un testo.
	 * 
	 * @param categoria categoria del testo
	 * @param chiave    chiave del testo
	 * @param lingua    lingua della traduzione
	 * @return testo tradotto, o null se non trovato.
	 */
	String traduci(String categoria, String chiave, String lingua);

	/**
	 * Traduce una categoria.
	 * 
	 * @param categoria categoria da tradurre
	 * @param lingua    lingua della traduzione
	 * @return coppie chiave e testo tradotto della categoria.
	 */
	List<Coppia<String, String>> traduciCategoria(String categoria, String lingua);
}
