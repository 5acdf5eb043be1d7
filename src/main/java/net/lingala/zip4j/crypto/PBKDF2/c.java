/*
 * Keyed byte function contract: init sets the key, then doFinal maps input to output.
 */
package net.lingala.zip4j.crypto.PBKDF2;

interface c
{
	int getHLen();
	
	void init(byte[] key);
	
	byte[] doFinal(byte[] input);
}
