/*
 * Holds only a public integer id, which starts at 0.
 */
package biz.valroren.fakt.services;

public  class Record {

	public int id=0;

}
