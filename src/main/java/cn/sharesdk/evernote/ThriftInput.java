package cn.sharesdk.evernote;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TSet;
import org.apache.thrift.transport.TIOStreamTransport;

import java.io.DataInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads a Thrift binary-protocol message through Apache Thrift's TBinaryProtocol. The decoders
 * read field headers, strings and containers here and i32, i64 and bool straight from
 * getInputStream(); both read the one unbuffered stream, so they share its position. Headers come
 * back as int arrays: a field as {type, id}, a list or set as {element type, size}, a map as
 * {key type, value type, size}.
 */
public class ThriftInput {
	private final DataInputStream input;
	private final TBinaryProtocol protocol;

	public ThriftInput(InputStream stream) {
		input = new DataInputStream(stream);
		protocol = new TBinaryProtocol(new TIOStreamTransport(input));
	}

	public DataInputStream getInputStream() {
		return input;
	}

	public int[] readFieldBegin() throws TException {
		TField field = protocol.readFieldBegin();
		return new int[] { field.type, field.id };
	}

	public int[] readListBegin() throws TException {
		TList list = protocol.readListBegin();
		return new int[] { list.elemType, list.size };
	}

	public int[] readSetBegin() throws TException {
		TSet set = protocol.readSetBegin();
		return new int[] { set.elemType, set.size };
	}

	public int[] readMapBegin() throws TException {
		TMap map = protocol.readMapBegin();
		return new int[] { map.keyType, map.valueType, map.size };
	}

	public String readString() throws TException {
		return protocol.readString();
	}

	public byte[] readBinary() throws TException {
		ByteBuffer buffer = protocol.readBinary();
		byte[] bytes = new byte[buffer.remaining()];
		buffer.get(bytes);
		return bytes;
	}

	/** Skips a value of the given Thrift type, nested values included. */
	public void skip(int type) throws TException {
		TProtocolUtil.skip(protocol, (byte) type);
	}
}
