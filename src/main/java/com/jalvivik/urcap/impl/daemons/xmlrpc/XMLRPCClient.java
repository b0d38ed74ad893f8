/*
 * Wraps calls to ModbusHandler methods on a daemon on the local host, using the Apache XML-RPC
 * client, with one Java method per remote method. The constructor builds one client and stores it
 * in a static field, so every instance shares the client built most recently. A static lock lets
 * only one call run at a time across all instances. Each method puts its arguments into a Vector
 * in the order the remote side reads them, runs the call and casts the reply. On any exception it
 * prints the stack trace and returns a fallback such as "Error", false, -1, -1.0, null or an empty
 * array.
 */
package com.jalvivik.urcap.impl.daemons.xmlrpc;

import com.jalvivik.urcap.impl.util.Bridge;
import com.jalvivik.urcap.impl.util.Product;
import com.jalvivik.urcap.impl.util.ScrewProgram;
import com.jalvivik.urcap.impl.util.ScrewProgramLog;
import com.jalvivik.urcap.impl.util.Tool;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;
import org.apache.xmlrpc.client.XmlRpcCommonsTransportFactory;

/**
 * Calls go through the static client field, not through the state this class inherits from
 * XmlRpcClient.
 */
public class XMLRPCClient extends XmlRpcClient 
{
	// Serialises all calls to the daemon
	private static final Lock mutex = new ReentrantLock();

	/**
	 * This field is replaced each time the constructor runs. If a method runs before any instance
	 * exists, execute is called on null. The catch turns the resulting NullPointerException into
	 * the fallback value.
	 */
	private static XmlRpcClient xmlRpcClient;
	
	/**
	 * The only checked exception comes from parsing the fixed server URL.
	 */
	public XMLRPCClient() throws MalformedURLException
	{
		XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
        config.setServerURL(new URL("http://127.0.0.1:40722/RPC2"));
        // With extensions on, the Apache client accepts types that plain XML-RPC lacks, such as
        // nil and serialized Java objects. The casts to Tool, Bridge, Product, ScrewProgram and
        // ScrewProgramLog below need such replies.
        config.setEnabledForExtensions(true);
        
        xmlRpcClient  = new XmlRpcClient();
        // Sends requests through the Apache Commons HttpClient transport instead of the default
        // one.
        xmlRpcClient.setTransportFactory( new XmlRpcCommonsTransportFactory( xmlRpcClient ) );
        xmlRpcClient.setConfig( config );
	}
	
	public String getTitle() {
    	// The lock is taken before the try block, so the finally block only ever unlocks a lock
    	// this thread holds.
    	mutex.lock();
    	try {
			Vector<Object> params	= new Vector<Object>(0);
    		
    		// The return value is computed before the finally block runs. The lock is therefore
    		// held until the remote call has finished and the reply has been cast.
    		return (String)xmlRpcClient.execute("ModbusHandler.getTitle", params);
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		mutex.unlock();
    	}
    	
    	// This line is reached only after an exception. Callers cannot tell this fallback from a
    	// real title that is the text "Error".
    	return "Error";
	}

	public String getIp() {
    	mutex.lock();
		
    	try {
			Vector<Object> params = new Vector<Object>(0);
			
			return (String)xmlRpcClient.execute("ModbusHandler.getIp", params);
    	} catch (Exception e) {
    		e.printStackTrace();
		} finally {
			mutex.unlock();
		}
	    	
	    return "Error";
	}

	public String getDHCP() {
    	mutex.lock();
		
    	try {
			Vector<Object> params = new Vector<Object>(0);
			
			return (String)xmlRpcClient.execute("ModbusHandler.getDHCP", params);
    	} catch (Exception e) {
    		e.printStackTrace();
		}
    	finally {
			mutex.unlock();
		}
	    	
	    return "Error";
	}

	public Boolean connect(String ip, int port) {
    	mutex.lock();
		
    	try {
			// Arguments are positional, so the daemon receives the ip first and the port second.
			// The int port is boxed to Integer and sent as an XML-RPC integer.
			Vector<Object> params	= new Vector<Object>();
			params.addElement(ip);
			params.addElement(port);
			
			return (Boolean)xmlRpcClient.execute("ModbusHandler.connect", params);
    	} catch (Exception e) {
    		e.printStackTrace();
		} finally {
			mutex.unlock();
		}
		
		// A failed call returns false, the same result as a connection the daemon refused.
		return false;
	}

	public Boolean disconnect() {
    	mutex.lock();
		
    	try {
			Vector<Object> params	= new Vector<Object>(0);
	    		
	    	return (Boolean)xmlRpcClient.execute("ModbusHandler.disconnect", params);
    	} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}
		
		return false;
	}

	public Boolean isConnected() {
    	mutex.lock();
		
		try {
			Vector<Object> params = new Vector<Object>(0);
			
			return (Boolean)xmlRpcClient.execute("ModbusHandler.isConnected", params);
		} catch (Exception e) {
    		e.printStackTrace();
		} finally {
			mutex.unlock();
		}		
	    return false;
	}

	public void handleConnected(boolean onConnected) {
    	mutex.lock();

    	try {
			// The single boolean flag is the only argument. The reply is ignored.
			Vector<Boolean> params = new Vector<Boolean>();
	    			    		
	    	params.addElement(onConnected);
	    		    		    		
	    	xmlRpcClient.execute("ModbusHandler.handleConnected", params);
    	} catch (Exception e) {
    		// This is the only method that prints its class name before the stack trace, which
    		// makes its failures easier to find in the log.
    		System.out.println(this.getClass().getSimpleName()+": handleConnected error.");
    		e.printStackTrace();
    	} finally {
    		mutex.unlock();
    	} 
	}

	public Boolean ping() {
    	mutex.lock();

    	try {
			Vector<Object> params = new Vector<Object>(0);
			
			return (Boolean)xmlRpcClient.execute("ModbusHandler.ping", params);
    	} catch (Exception e) {
    		e.printStackTrace();
		} finally {
			mutex.unlock();
		}				

		return false;
	}

	public int getToolBuzzerIntensity() {
    	mutex.lock();
		
		try {
			Vector<Object> params	= new Vector<Object>(0);

			// The reply is cast to Integer and then unboxed. A null reply throws a
			// NullPointerException and a non-integer reply throws a ClassCastException. Both are
			// caught and give -1.
			return (Integer)xmlRpcClient.execute("ModbusHandler.getToolBuzzerIntensity", params);
		} catch (Exception e) {
    		e.printStackTrace();
		} finally {
			mutex.unlock();
		}				
	    return -1; 
	}
	
	public int getToolLedIntensity() {
    	mutex.lock();
    	    
    	try {
			Vector<Object> params	= new Vector<Object>(0);

	        return (Integer)xmlRpcClient.execute("ModbusHandler.getToolLedIntensity", params); 
    	} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}
		
		return -1;
	}
	
	public String getConnectionError() {
    	mutex.lock();
		    		    		
		try {
			Vector<Object> params	= new Vector<Object>(0);

			return (String)xmlRpcClient.execute("ModbusHandler.getConnectionError", params);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}				
		
	    // On failure this returns null, not an error text, so callers must check for null before
	    // using the result.
	    return null;
	}
	
	public Tool getTool() {
    	mutex.lock();

    	try {
			Vector<Object> params = new Vector<Object>(0);
		
			// Any reply that is not a Tool throws a ClassCastException, which is caught, so the
			// method returns null.
			return (Tool)xmlRpcClient.execute("ModbusHandler.getTool", params);
    	} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}		
		
		return null;
	}

	public Bridge getBridge() {
    	mutex.lock();

    	try {
			Vector<Object> params = new Vector<Object>(0);
		
			return (Bridge)xmlRpcClient.execute("ModbusHandler.getBridge", params);
    	} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}		
		
		return null;
	}
	
	
	public Boolean getToolConnection() {
    	mutex.lock();

    	try {
			Vector<Object> params = new Vector<Object>(0);
			
			return (Boolean)xmlRpcClient.execute("ModbusHandler.getToolConnection", params);
    	} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}		
		
		return false;
	}

	public int getToolScrewState() {
    	mutex.lock();

    	try {
			Vector<Object> params = new Vector<Object>(0);
			
			return (Integer)xmlRpcClient.execute("ModbusHandler.getToolScrewState", params);
    	} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}		
		
		return -1;
	}

	public int getToolSafetyShieldState() {
		mutex.lock();

		try {
			Vector<Object> params = new Vector<Object>(0);
			
			return (Integer)xmlRpcClient.execute("ModbusHandler.getToolSafetyShieldState", params);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}		
			
		return -1;
	}

	public double getToolSafetyShieldPosition() {
		mutex.lock();

		try {
			Vector<Object> params = new Vector<Object>(0);
			
			// XML-RPC keeps integers and doubles apart. If the daemon sends the integer 5 instead
			// of a double, the cast to Double fails, the exception is caught and the method
			// returns -1.0.
			return (Double)xmlRpcClient.execute("ModbusHandler.getToolSafetyShieldPosition", params);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}		
			
		return -1.0;
	}
	
	
	/**
	 * The return type is primitive boolean, so a null reply fails during unboxing and the method
	 * returns false.
	 */
	public boolean getToolButton1State() {
		mutex.lock();

		try {
			Vector<Object> params = new Vector<Object>(0);
			
			return (Boolean)xmlRpcClient.execute("ModbusHandler.getToolButton1State", params);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}		
			
		return false;
	}
	

	public boolean getToolButton2State() {
		mutex.lock();

		try {
			Vector<Object> params = new Vector<Object>(0);
			
			return (Boolean)xmlRpcClient.execute("ModbusHandler.getToolButton2State", params);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}		
			
		return false;
	}
	
	public int getToolScrewDetectionValue() {
		mutex.lock();

		try {
			Vector<Object> params = new Vector<Object>(0);
			
			return (Integer)xmlRpcClient.execute("ModbusHandler.getToolScrewDetectionValue", params);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}		
			
		return -1;
	}
	
	public Boolean getBridgeRobotInterfaceConnection() {
    	mutex.lock();

    	try {
			Vector<Object> params = new Vector<Object>(0);
			
			return (Boolean)xmlRpcClient.execute("ModbusHandler.getBridgeRobotInterfaceConnection", params);
    	} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}		
		
		return false;
	}

	public int getBridgeScrewProcessState() {
    	mutex.lock();

    	try {
			Vector<Object> params = new Vector<Object>(0);
			
			return (Integer)xmlRpcClient.execute("ModbusHandler.getBridgeScrewProcessState", params);
    	} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}		
		
		return -1;
	}

	
	public int[] getBridgeError() {
    	mutex.lock();

    	try {
			Vector<Object> params = new Vector<Object>(0);
			
			// XML-RPC arrays arrive as Object[], one Integer per entry.
			Object[] result = (Object[])xmlRpcClient.execute("ModbusHandler.getBridgeError", params);
			// Each element is cast and unboxed. For example, a reply of {3, 7} becomes int[]{3,
			// 7}. A single element that is not an Integer makes the whole call return an empty
			// array.
			return Arrays.stream(result).mapToInt(entry -> (Integer) entry).toArray();
    	} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}		
		
		// An empty array means the call failed. It can also mean the daemon reported no errors,
		// and callers cannot tell the two apart.
		return new int[0];
	}
	
	public String[] getBridgeErrorString() {
    	mutex.lock();

    	try {
			Vector<Object> params = new Vector<Object>(0);
			
			Object[] result = (Object[])xmlRpcClient.execute("ModbusHandler.getBridgeErrorString", params);
			// The copy checks the type of each element. If any element is not a String, an
			// ArrayStoreException is thrown and the method returns an empty array.
			return Arrays.copyOf(result, result.length, String[].class);
    	} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}		
		
		return new String[0];	
	}

	
	public int[] getProductIds() {
    	mutex.lock();

    	try {
			Vector<Object> params = new Vector<Object>(0);
			
			Object[] result = (Object[])xmlRpcClient.execute("ModbusHandler.getProductIds", params);
			// This converts the reply the same way as getBridgeError. For example, {12, 15}
			// becomes int[]{12, 15}.
			return Arrays.stream(result).mapToInt(entry -> (Integer) entry).toArray();
    	} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}		
		
		return new int[0];
	}
	
	public Product getProduct() {
    	mutex.lock();

    	try {
			Vector<Object> params = new Vector<Object>(0);
		
			return (Product)xmlRpcClient.execute("ModbusHandler.getProduct", params);
    	} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}		
		
		return null;
	}
	
	public ScrewProgram getScrewProgram() {
    	mutex.lock();

    	try {
			Vector<Object> params = new Vector<Object>(0);
		
			return (ScrewProgram)xmlRpcClient.execute("ModbusHandler.getScrewProgram", params);
    	} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}		
		
		return null;
	}

	public int getScrewProgramLogId() {
    	mutex.lock();

		try {
			Vector<Object> params = new Vector<Object>(0);
			
			// As with the other int getters, -1 is the fallback for a failed call or a reply that
			// is not an Integer.
			return (Integer)xmlRpcClient.execute("ModbusHandler.getScrewProgramLogId", params);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}		
			
		return -1;
	}
	
	public ScrewProgramLog getScrewProgramLog() {
    	mutex.lock();

    	try {
			Vector<Object> params = new Vector<Object>(0);
		
			// Any reply that is not a ScrewProgramLog is caught here, so the method returns null.
			return (ScrewProgramLog)xmlRpcClient.execute("ModbusHandler.getScrewProgramLog", params);
    	} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}		

		return null;
	}
	
	public void setToolBuzzerIntensity(int data) {
    	mutex.lock();
	    	
    	try {
			Vector<Object> params	= new Vector<Object>();
	    		
	    	// The value is boxed and sent as the only argument. Failures are printed only and are
	    	// never reported to the caller.
	    	params.addElement(data);
	    		    		    			
	    	xmlRpcClient.execute("ModbusHandler.setToolBuzzerIntensity", params);
    	} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}
	   }

	public void setToolLedIntensity(int data) {
    	mutex.lock();
	    	
    	try {
			Vector<Object> params	= new Vector<Object>();
	    		
	    	params.addElement(data);
	    		    		    			
	    	xmlRpcClient.execute("ModbusHandler.setToolLedIntensity", params);
    	} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}
	}

	public void setGetProduct(int data) {
    	mutex.lock();

    	try {
			Vector<Object> params = new Vector<Object>();
	    		
	    	params.addElement(data);

	    	// The int is the only argument. A failed call leaves the caller unaware of it.
	    	xmlRpcClient.execute("ModbusHandler.setGetProduct", params);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
    		mutex.unlock();
    	}  
		
	}
	
	public void setGetScrewProgram(int data) {
    	mutex.lock();

    	try {
			Vector<Object> params = new Vector<Object>();
	    		
	    	params.addElement(data);

	    	// This matches setGetProduct: one int argument, and the reply is ignored.
	    	xmlRpcClient.execute("ModbusHandler.setGetScrewProgram", params);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
    		mutex.unlock();
    	}  
		
	}
	
	
	public void setResetErrors() {
		mutex.lock();

		try {
			Vector<Object> params = new Vector<Object>(0);
					    		
			// The remote call takes no arguments, so an empty Vector is sent.
			xmlRpcClient.execute("ModbusHandler.setResetErrors", params);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}
	}
	
	public void setSafetyShieldCommand(int command, double position, double speed) {
		mutex.lock();

		try {
			Vector<Object> params = new Vector<Object>();
	    	// The order command, position, speed sets how the daemon receives them. The two
	    	// doubles go as XML-RPC doubles.
	    	params.addElement(command);
	    	params.addElement(position);
	    	params.addElement(speed);

	    		
	    	xmlRpcClient.execute("ModbusHandler.setSafetyShieldCommand", params);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}
	}
	

	public void setScrewCommand(int command, int direction, int speed) {
		mutex.lock();

		try {
			Vector<Object> params = new Vector<Object>();
	    	// All three arguments are ints, sent in the order command, direction, speed.
	    	params.addElement(command);
	    	params.addElement(direction);
	    	params.addElement(speed);

	    		
	    	xmlRpcClient.execute("ModbusHandler.setScrewCommand", params);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}
	}	

	public void setScrewProgramCommand(int command, int id, double robotStartOffset) {
		mutex.lock();

		try {
			Vector<Object> params = new Vector<Object>();
	    	// The arguments are sent as command, id and then robotStartOffset, which goes as a
	    	// double. Failures are only printed.
	    	params.addElement(command);
	    	params.addElement(id);
	    	params.addElement(robotStartOffset);

	    		
	    	xmlRpcClient.execute("ModbusHandler.setScrewProgramCommand", params);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mutex.unlock();
		}
	}
	
}
