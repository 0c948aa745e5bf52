package pub.browser;

public class SchemaRegistry2
extends SchemaBase {

	public SchemaRegistry2() 
	throws Exception {

		super(
			"3492066627061B6F83E3A215FB0A9992",
			"079250EF79CA0F5E2041539399C4F69F");

	}
	
	/**
	* Singleton instance
	**/ 
	private static SchemaRegistry2 instance;

	/**
	* Get the singleton instance for this class.
	* @return the singleton instance for this class, or null if it could not be created
	**/ 
	public static SchemaRegistry2 getInstance() {

		// Handle double checked locking
		// Attempt to return instance
		if (SchemaRegistry2.instance != null) {
			return SchemaRegistry2.instance;
		} else {

			// Initialize singleton
			synchronized (SchemaRegistry2.class) {

				// Check if already initialized
				if (SchemaRegistry2.instance != null) {
					return SchemaRegistry2.instance;
				} else {

					try {
						// If construction throws, the trace is printed and null is returned. The
						// instance stays null, so the next call tries again, and descriptors built
						// in the meantime hold null.
						SchemaRegistry2.instance = new SchemaRegistry2();

					} catch (Exception e) {
						e.printStackTrace();
					}

					return SchemaRegistry2.instance;
				}
			}
		}
	}
}
