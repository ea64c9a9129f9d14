/*
 * Contract shared by the key store providers. Keys are addressed by a string alias and can be
 * generated, checked, removed, read back and used to sign data, with failures reported as
 * KeyStoreProviderException.
 */
package es.nortara.fidotoandroidlibrary.keystore.adapter;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

public interface KeyStoreProvider {
	
	public KeyPair generateKeyPair(String alias) throws KeyStoreProviderException;
	public boolean containsKey(String alias) throws KeyStoreProviderException;
	public boolean deleteKey(String alias) throws KeyStoreProviderException;
	public PrivateKey getPrivateKey(String alias) throws  KeyStoreProviderException;
	public PublicKey getPublicKey(String alias) throws  KeyStoreProviderException;
	public byte[] sign(String alias,byte []data) throws  KeyStoreProviderException;		
	

}
