package app.crypto;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

    public static       Cipher cipher;
    public static final Object encryptLock = new Object();
    public static final Object cipherLock = new Object();

    public static final Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        synchronized (cipherLock) {
            if (cipher == null) {
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            }
            return cipher;
        }
    }

    /**
     * Encrypt a payload with a specified key
     *
     * @param sharedKey the shared key
     * @param payload   the cleartext payload
     * @return the encoded IV and cipher text
     * @throws CryptoException something went wrong
     */
    public String encrypt(byte[] sharedKey, byte[] payload)
            throws CryptoException {
        // reading the length fails fast on a null key
        int keyLength = sharedKey.length;
        try {
            SecretKeySpec cka = new SecretKeySpec(sharedKey, "AES");
            byte[] cipherBytes;
            byte[] iv;

            synchronized (encryptLock) {
               	getCipher().init(Cipher.ENCRYPT_MODE, cka, (SecureRandom) null);
					cipherBytes = getCipher().doFinal(payload);
					iv = getCipher().getIV();
            }
	
            int totalLen = cipherBytes.length + iv.length;
		
            ByteBuffer buffer = ByteBuffer.allocate(totalLen).put(iv).put(cipherBytes);
            
            // called through Buffer so the call also links on runtimes without ByteBuffer.flip()
            ((Buffer) buffer).flip();
            
            byte[] cipherData = new byte[totalLen];
            buffer.get(cipherData);
            return TextCodec.DEFAULT.encode(cipherData, false);
        } catch (NoSuchAlgorithmException
                | NoSuchPaddingException
                | InvalidKeyException
                | IllegalBlockSizeException
                | BadPaddingException e) {
            throw new CryptoException(e);
        }
    }

    /**
     * Decrypt a cipher text with a specified key
     *
     * @param sharedKey the shared key
     * @param encoded   the encoded IV and cipher text
     * @return the decrypted payload as a byte array
     * @throws CryptoException something went wrong
     */
    public byte[] decrypt(byte[] sharedKey, String encoded)
            throws CryptoException {
        // reading the length fails fast on a null key
        int keyLength = sharedKey.length;
        try {
            byte[] cipherBytes =  TextCodec.DEFAULT.decode(encoded, false);
				int cipherTextSize = cipherBytes.length;
				if(cipherTextSize <= 16) throw new CryptoException();
	
				ByteBuffer buffer = ByteBuffer.allocate(cipherTextSize).put(cipherBytes);
	               ((Buffer) buffer).flip();
                 
				byte [] iv = new byte[16];
				byte [] cipherData = new byte[cipherTextSize - 16];
            buffer.get(iv);
            buffer.get(cipherData);
				
            
            
                SecretKeySpec cka = new SecretKeySpec(sharedKey, "AES");
					synchronized (encryptLock) {
                    getCipher().init(Cipher.DECRYPT_MODE, cka, new IvParameterSpec(iv));
                    return getCipher().doFinal(cipherData);
                }
            
        } catch (NoSuchAlgorithmException
                | NoSuchPaddingException
                | InvalidKeyException
                | IllegalBlockSizeException
                | BadPaddingException
                | InvalidAlgorithmParameterException
                | IllegalArgumentException e) {
            throw new CryptoException(e);
        }
    }
}
