/*
 * Enumerates two directions, AVANTI and INDIETRO, with no behaviour.
 */
package it.welvavik.ig.struts;

public enum Direzione {
	AVANTI, INDIETRO
}
