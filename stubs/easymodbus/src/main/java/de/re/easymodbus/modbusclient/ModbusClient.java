// Stand-in of the EasyModbus client library (de.re.easymodbus.modbusclient): a Modbus TCP client with the
// members the URCap calls. Registers are returned unsigned (0..65535); an exception response throws an IOException.
package de.re.easymodbus.modbusclient;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ModbusClient {

    private static final int UNIT_ID = 1;
    private static final int TIMEOUT_MS = 1000;
    private final String ipAddress;
    private final int port;
    private Socket socket;
    private DataInputStream in;
    private DataOutputStream out;
    private int transactionId;

    public ModbusClient(String ipAddress, int port) {
        this.ipAddress = ipAddress;
        this.port = port;
    }

    public String getipAddress() {
        return ipAddress;
    }

    public void Connect() throws IOException {
        socket = new Socket();
        socket.connect(new InetSocketAddress(ipAddress, port), TIMEOUT_MS);
        socket.setSoTimeout(TIMEOUT_MS);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
    }

    public void Disconnect() throws IOException {
        if (socket != null)
            socket.close();
        socket = null;
    }

    /** Function code 0x04: reads quantity (1..125) input registers from startingAddress. */
    public int[] ReadInputRegisters(int startingAddress, int quantity) throws IOException {
        if (quantity < 1 || quantity > 125)
            throw new IllegalArgumentException("Quantity must be 1 to 125, was " + quantity);
        DataInputStream pdu = request(0x04, startingAddress, quantity, null);
        if (pdu.readUnsignedByte() != 2 * quantity)
            throw new IOException("Modbus: wrong byte count in response");
        int[] values = new int[quantity];
        for (int i = 0; i < quantity; i++)
            values[i] = pdu.readUnsignedShort();
        return values;
    }

    /** Function code 0x06: writes one holding register. */
    public void WriteSingleRegister(int startingAddress, int value) throws IOException {
        request(0x06, startingAddress, value, null);
    }

    /** Function code 0x10: writes the values (1..123) to consecutive holding registers. */
    public void WriteMultipleRegisters(int startingAddress, int[] values) throws IOException {
        if (values.length < 1 || values.length > 123)
            throw new IllegalArgumentException("Quantity must be 1 to 123, was " + values.length);
        request(0x10, startingAddress, values.length, values);
    }

    /**
     * Sends one request (function code, address, a second word, and for 0x10 the values) under a new MBAP
     * header and returns the response PDU after its function code.
     */
    private synchronized DataInputStream request(int functionCode, int address, int word, int[] values) throws IOException {
        if (socket == null)
            throw new IOException("Modbus: not connected");
        int id = transactionId = (transactionId + 1) & 0xFFFF;
        int pduLength = 5 + (values == null ? 0 : 1 + 2 * values.length);
        out.writeShort(id);
        out.writeShort(0);
        out.writeShort(pduLength + 1);
        out.writeByte(UNIT_ID);
        out.writeByte(functionCode);
        out.writeShort(address);
        out.writeShort(word);
        if (values != null) {
            out.writeByte(2 * values.length);
            for (int v : values)
                out.writeShort(v);
        }
        out.flush();
        int responseId = in.readUnsignedShort();
        int protocol = in.readUnsignedShort();
        int length = in.readUnsignedShort();
        if (responseId != id || protocol != 0 || length < 3)
            throw new IOException("Modbus: unexpected response header");
        byte[] pdu = new byte[length - 1];
        in.readUnsignedByte();
        in.readFully(pdu);
        // An exception response makes this stub throw an IOException, unlike EasyModbus, which
        // throws its own exception types for these responses (subclasses of ModbusException in
        // de.re.easymodbus.exceptions, such as FunctionCodeNotSupportedException). Code that
        // catches the library's exception types will not see these IOExceptions.
        if (pdu[0] == (byte) (functionCode | 0x80))
            throw new IOException("Modbus exception code " + pdu[1] + " for function code " + functionCode);
        if (pdu[0] != functionCode)
            throw new IOException("Modbus: unexpected function code " + pdu[0]);
        DataInputStream result = new DataInputStream(new ByteArrayInputStream(pdu));
        result.readUnsignedByte();
        return result;
    }
}
