/*
 * Wraps one line of robot script in a def/end block and sends it over a new local TCP connection
 * on port 30002, then waits for one reply before closing. Each call opens and closes its own
 * socket, and errors are printed rather than thrown, so the caller gets no result or failure
 * signal.
 */
package com.jalvivik.urcap.impl.daemons.secondary_client;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

public class SecondaryClient
{
    public SecondaryClient()
    {
    }

    /**
     * For example, the command "x()" is sent as "def secondary_client():\n x()\nend\n"; the
     * leading space indents the command inside the block.
     */
    public void sendScriptCommand(String command)
    {
        String def = "def secondary_client():\n ";
        String end = "\nend\n";
        String fullCommand = def + command + end;
        sendToSecondary(fullCommand);
    }

    private void sendToSecondary(String dataToSend)
    {
        String receivedData = "";
        Socket sc = null;
        try
        {
            String serverName = "127.0.0.1";
            int port = 30002;
            sc = new Socket(serverName, port);

            if (sc.isConnected())
            {
                System.out.println("Connected to UR Secondary Client!");
            }

            //Send data
            DataOutputStream out = new DataOutputStream(sc.getOutputStream());

            //Receive data from secondary client
            DataInputStream in = new DataInputStream(sc.getInputStream());

            // writeUTF sends a two-byte length followed by modified UTF-8, and readUTF below
            // expects a reply in the same form.
            out.writeUTF(dataToSend);
            System.out.println("Sent this: " + dataToSend);
            out.flush();
            // Blocks until a reply arrives; if the peer closes first, readUTF throws EOFException,
            // which the catch below prints.
            receivedData = in.readUTF();
            System.out.println("Received this: " + receivedData);


            out.close();
            in.close();
            sc.close();
            System.out.println("Disconnected from UR Secondary Client");

        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            // Closes the socket when an exception skipped the close above; on the normal path it
            // is already closed, so it is not closed twice.
            if (sc != null && !sc.isClosed())
            {
                try
                {
                    sc.close();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
