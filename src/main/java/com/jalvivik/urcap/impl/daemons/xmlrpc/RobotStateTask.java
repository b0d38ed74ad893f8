/*
 * Polls the dashboard server on local port 29999 in two phases per connection. First it sends
 * "robotmode" until the reply is "Robotmode: RUNNING", waits 500 ms and sends one freedrive input
 * action through SecondaryClient. Then it sends "programState" about every 150 ms, and when a
 * PLAYING state changes to any other state it sets the screw program, screw and safety shield
 * commands to zero through a new XMLRPCClient. A connection error closes the socket, waits one
 * second and reconnects, until the attempt count reaches 30 or the thread is interrupted. When the
 * loop ends it calls notifyAll on this task so threads waiting on its monitor wake.
 */
package com.jalvivik.urcap.impl.daemons.xmlrpc;

import com.jalvivik.urcap.impl.daemons.secondary_client.SecondaryClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;

public class RobotStateTask implements Runnable
{

    /**
     * Counts connection attempts across the whole run and is never reset, so attempts that
     * connected also count toward the limit of 30.
     */
    final private int[] dashboardAttempts = new int[]{0};

    public RobotStateTask() {}

    public void run()
    {
        Thread.currentThread().setName( "Spin" + this.getClass().getSimpleName() );
        try {
            // For this top-level class, this gives the same text as getSimpleName, e.g.
            // "RobotStateTask".
            String className = this.getClass().getName().substring(this.getClass().getName().lastIndexOf(".") + 1);
            Socket dashboardClient = null;
            boolean gpbiSet;
            boolean wasPlaying;

            while (!Thread.currentThread().isInterrupted()) {
                try {
                    System.out.println( className + ": Creating socket and trying to connect to dashboard server.." );
                    this.dashboardAttempts[0]++;
                    dashboardClient = new Socket("127.0.0.1", 29999);
                    System.out.println( className + ": Connected to dashboard server!" );

                    OutputStream robotModeOS = dashboardClient.getOutputStream();
                    InputStream robotModeIS = dashboardClient.getInputStream();
                    BufferedReader robotModeReader = new BufferedReader( new InputStreamReader(robotModeIS) );
                    // These are the same socket streams as above; phase one uses only
                    // robotModeReader and phase two only programStateReader.
                    OutputStream programStateOS = dashboardClient.getOutputStream();
                    InputStream programStateIS = dashboardClient.getInputStream();
                    BufferedReader programStateReader = new BufferedReader( new InputStreamReader(programStateIS) );

                    // Reset on every connection, so after a reconnect the freedrive action is sent
                    // again, and a stop is detected only after a new poll sees PLAYING.
                    wasPlaying = false;
                    gpbiSet = false;
                    // Once connected, this loop ends on interrupt or on a connection error, which
                    // leads to a reconnect. Other errors inside are logged and polling continues.
                    while (!Thread.currentThread().isInterrupted()) {
                        try {
                            String line;
                            if (!gpbiSet) {
                                // Wait until the robot is running
                                robotModeOS.write("robotmode\n".getBytes());
                                line = robotModeReader.readLine();
                                // If the server closes the stream, readLine returns null and the
                                // connection is dropped so the outer loop reconnects.
                                if (line == null) {
                                    throw new IOException("Dashboard server closed the connection");
                                }
                                if (line.equals("Robotmode: RUNNING")) {
                                    synchronized (this) {
                                        // Waiting on this task's own monitor works as a 500 ms
                                        // pause that ends early on notify or interrupt; an
                                        // interrupt throws InterruptedException into the catch
                                        // below.
                                        wait(500);
                                    }

                                    SecondaryClient secondaryClient = new SecondaryClient();
                                    secondaryClient.sendScriptCommand( "set_gp_boolean_input_action(64, \"freedrive\")" );

                                    // Set even if the send failed, because SecondaryClient prints
                                    // its errors instead of throwing, so the action is attempted
                                    // once per connection.
                                    gpbiSet = true;
                                }
                            }
                            else {
                                programStateOS.write("programState\n".getBytes());
                                line = programStateReader.readLine();
                                if (line == null) {
                                    throw new IOException("Dashboard server closed the connection");
                                }

                                // Takes the word before the first space, e.g. "PLAYING x" gives
                                // "PLAYING"; a reply with no space makes substring throw, which
                                // the inner catch logs before polling continues.
                                boolean isPlaying = line.substring(0, line.indexOf(" ")).equals("PLAYING");
                                // wasPlaying holds whether the previous poll saw PLAYING, so
                                // commands are reset once per PLAYING-to-stopped change, not on
                                // every idle poll.
                                if (!isPlaying && wasPlaying) {
                                    // Program stopped: reset screw and safety shield commands
                                    wasPlaying = false;
                                    XMLRPCClient xmlrpcClient = new XMLRPCClient();
                                    xmlrpcClient.setScrewProgramCommand( 0,0,0.0 );
                                    xmlrpcClient.setScrewCommand( 0,0,0 );
                                    xmlrpcClient.setSafetyShieldCommand( 0,0.0,0.0 );
                                } else {
                                    wasPlaying = isPlaying;
                                }

                                synchronized (this) {
                                    wait(150);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Restores the interrupt flag so both while loops see it and stop.
                            if (e instanceof InterruptedException) {
                                Thread.currentThread().interrupt();
                            }
                            if (e instanceof IOException) {
                                // Passes connection errors to the outer catch, which closes the
                                // socket and reconnects; other errors stay in this loop.
                                throw e;
                            }
                        }
                    }
                } catch (Exception e) {
                    synchronized (this) {
                        try {
                            if (dashboardClient != null) {
                                // Closes the socket left from the failed connection before pausing
                                // one second and trying again.
                                dashboardClient.close();
                            }
                            wait(1000);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            if (ex instanceof InterruptedException) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }

                    // The counter grows before each attempt, so the 30th failed connection ends
                    // the loop, e.g. 29 failures retry and the 30th stops.
                    if (this.dashboardAttempts[0] == 30) {
                        System.out.println( className + ": Could not connect to dashboard server. Attempted 30 times, stopping" );
                        break;
                    }

                    System.out.println( className + ": Could not connect to dashboard server. Retrying..." );
                }
            }
            if (dashboardClient != null) {
                dashboardClient.close();
            }
            System.out.println( className + ": robotStateThread stopped" );
            synchronized (this) {
                notifyAll();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
