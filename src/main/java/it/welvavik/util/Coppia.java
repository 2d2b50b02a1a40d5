/*
 * Two values fixed in the constructor, read through getters only, with no setters.
 */
package it.welvavik.util;

/**
 * Coppia di valori.
 */
public class Coppia<A, B> {

	private A primo;
	private B secondo;

	public Coppia(A primo, B secondo) {
		this.primo = primo;
		this.secondo = secondo;
	}

	public A getPrimo() {
		return primo;
	}

	public B getSecondo() {
		return secondo;
	}
}
