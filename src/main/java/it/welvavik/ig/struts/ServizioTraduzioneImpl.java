/*
 * Looks up translated texts by building a TestoTradotto example from category, key and language
 * and querying the base by example. Keys without a category live under CATEG_PRED. calcolaLingua
 * loads a key's texts in every language and returns the first language, in priority order, that
 * has one. traduciCategoria asks for results sorted by ordine, since it loads a whole category.
 * baseTesti must be injected before use.
 */
package it.welvavik.ig.struts;

import it.welvavik.bd.BaseGenerica;
import it.welvavik.bd.TestoTradotto;
import it.welvavik.util.Coppia;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implementa i servizi di traduzione leggendo i testi dalla base dei testi.
 */
public class ServizioTraduzioneImpl implements ServizioTraduzione {

	/**
	 * Fallback when the caller gives no default language; it is also last in the priority list.
	 */
	private static final String LINGUA_PREDEFINITA = "it";
	/** categoria predefinita per le chiavi senza categoria */
	private static final String CATEG_PRED = "__categ__";

	private BaseGenerica<TestoTradotto, Integer> baseTesti;
	
	public String calcolaLingua(String chiave, String lingueAmmesse, String linguaScelta) {
		return calcolaLingua(chiave, lingueAmmesse, linguaScelta, LINGUA_PREDEFINITA);
	}

	public String calcolaLingua(String chiave, String lingueAmmesse, String linguaScelta, String linguaPred) {
		// Priority order is the chosen language, then the admitted list, then the default.
		String[] lingue = creaVettoreLingue(lingueAmmesse, linguaScelta, linguaPred);
		// Searches only CATEG_PRED, with a null language so that texts in every language for the
		// key are loaded.
		Iterator<TestoTradotto> testi = caricaTesti(CATEG_PRED, chiave, null).iterator();
		Map<String, TestoTradotto> mappa = new HashMap<String, TestoTradotto>();
		while (testi.hasNext()) {
			TestoTradotto testo = testi.next();
			// Keyed by language; if two texts share a language, the one loaded last is kept.
			mappa.put(testo.getLingua(), testo);
		}
		// Example: with chosen "en", admitted "fr,de" and default "it", the order is [en, fr, de,
		// it]; if only fr and it texts exist, fr is returned.
		for (int i = 0; i < lingue.length; i++) {
			if (mappa.containsKey(lingue[i]))
				return lingue[i];
		}

		// No language in the list has a text for the key.
		return null;
	}

	private String[] creaVettoreLingue(String lingueAmmesse, String linguaScelta, String linguaPred) {
		StringBuilder str = new StringBuilder(50);
		if (linguaScelta != null)
			str.append(linguaScelta).append(',');
		if (lingueAmmesse != null)
			str.append(lingueAmmesse).append(',');
		if (linguaPred != null)
			str.append(linguaPred);
		else
			str.append(LINGUA_PREDEFINITA);
		// Example: with chosen null, admitted "en,fr" and default null, the string is "en,fr,it"
		// and splits into [en, fr, it]; spaces around commas are kept.
		return str.toString().split(",");
	}

	public String traduci(String chiave, String lingua) {
		return traduci(CATEG_PRED, chiave, lingua);
	}

	public String traduci(String categoria, String chiave, String lingua){
		List<TestoTradotto> testi = caricaTesti(categoria, chiave, lingua);
		if (testi.size() == 0) {
			return null;
		} else {
			// With a key given no ordering is requested, so on several matches the first one the
			// base returns wins.
			return testi.get(0).getTesto();
		}
	}

	public List<Coppia<String, String>> traduciCategoria(String categoria, String lingua) {
		Iterator<TestoTradotto> testi = caricaTesti(categoria, null, lingua).iterator();
		List<Coppia<String, String>> lista = new LinkedList<Coppia<String, String>>();
		while (testi.hasNext()) {
			TestoTradotto testo = testi.next();
			// Pairs keep the base's order, ascending by ordine as caricaTesti requests.
			lista.add(new Coppia<String, String>(testo.getChiave(), testo.getTesto()));
		}
		return lista;
	}

	private List<TestoTradotto> caricaTesti(String categoria, String chiave, String lingua) {
		TestoTradotto esempio = new TestoTradotto();
		esempio.setCategoria(categoria);
		esempio.setChiave(chiave);
		esempio.setLingua(lingua);
		List<String> ordini = null;
		// Only a keyless query asks for sorting; keyed lookups leave ordini null.
		if (chiave == null) {
			// senza chiave si chiedono tutti i testi della categoria, restituiti ordinati
			ordini = new LinkedList<String>();
			ordini.add("ordine");
		}
		return baseTesti.cercaDaEsempio(esempio, ordini, true);
	}

	public BaseGenerica<TestoTradotto, Integer> getBaseTesti() {
		return baseTesti;
	}

	public void setBaseTesti(BaseGenerica<TestoTradotto, Integer> baseTesti) {
		this.baseTesti = baseTesti;
	}

}
