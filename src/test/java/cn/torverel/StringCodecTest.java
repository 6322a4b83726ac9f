package cn.torverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringCodecTest {

    @Test
    public void cipherRoundTripKeepsChineseDigitsAndSeparators() {
        String plain = "OK|13800138000$$张三^^财务部~~2019-05-01###确认收到";
        String wire = StringCodec.encodeCipher(plain);
        assertTrue(wire, wire.matches("[a-z]+"));
        assertEquals(plain.length() * 4, wire.length());
        assertEquals(plain, StringCodec.decodeCipher(wire));
    }
}
