/*
 * Entry point: sets look-and-feel options, then on the event dispatch thread creates the baseline
 * and system-under-test services from their factories and opens the comparator window with them.
 * If creation fails, the message names the service whose static field is still null. A shutdown
 * hook closes whichever services exist when the JVM exits.
 */
package de.quanoria.mi.pdbg.gui.comparator;

import de.quanoria.mi.pdbg.basicservice.BaselineDBServiceFactory;
import de.quanoria.mi.pdbg.basicservice.BasicDBService;
import de.quanoria.mi.pdbg.basicservice.SystemUnderTestDBServiceFactory;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public final class StartComparatorGui {

    // Written on the event dispatch thread and read by the shutdown hook.
    private static volatile BasicDBService baselineDBService;
    private static volatile BasicDBService systemUnderTestDBService;

    public static void main(String[] args) {

        try {

            // These properties are read by the macOS runtime when AWT starts, so they are set
            // before any window exists.
            System.setProperty("apple.laf.useScreenMenuBar", "true");
            System.setProperty("apple.awt.application.name", "HHN - DB - ResponseTime Comparator");

            UIManager.put("swing.boldMetal", Boolean.FALSE);

            // Unlike in the window class, a failure here reaches the outer catch and ends the
            // program.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

            Runnable guiCreator = new Runnable() {
                @Override
                public void run() {

                    try {

                        // The baseline is created first; the error handling below uses which field
                        // is still null to tell which factory threw.
                        baselineDBService = BaselineDBServiceFactory.createBaselineDBService();
                        System.out.println("Init of Baseline DBService... [OK]");

                        systemUnderTestDBService = SystemUnderTestDBServiceFactory.createSystemUnderTestDBService();
                        System.out.println("Init of SystemUnderTest DBService... [OK]");

                        new ResponseTimeComparatorGui(
                                baselineDBService,
                                systemUnderTestDBService
                        );
                        System.out.println("Launching Response Time Comparator UI... [OK]");

                    } catch (Throwable t) {
                        // If both services exist, the failure came from building the window, so
                        // the full trace is printed instead of the database hint.
                        if (baselineDBService == null) {
                            System.err.println(
                                    "Initializing Baseline DBService failed: " + t.getLocalizedMessage());
                            System.err.println(
                                    "-> Check if database is running and the configuration parameters are correct");
                        } else if (systemUnderTestDBService == null) {
                            System.err.println(
                                    "Initializing SystemUnderTest DBService failed: " + t.getLocalizedMessage());
                            System.err.println(
                                    "-> Check if database is running and the configuration parameters are correct");

                        } else {
                            System.err.println(
                                    "An unexpected error occurred: " + t.getLocalizedMessage() + "\n" +
                                            " -> Check the stacktrace below...");
                            t.printStackTrace();
                        }
                    }

                }
            };

            // main returns right after queuing, before the services exist; the hook reads the
            // fields only when the JVM exits.
            SwingUtilities.invokeLater(guiCreator);

        } catch (Throwable e) {
            e.printStackTrace();

            // System.exit does not return, so the finally block is skipped on this path and no
            // hook is registered; no service exists yet at this point.
            System.exit(42);

        } finally {
            // The window uses both services until the program ends, so they are closed then, also
            // when closing the window ends it.
            Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
                @Override
                public void run() {
                    // A field stays null when its factory threw, so only created services are
                    // closed.
                    if (baselineDBService != null) {
                        baselineDBService.close();
                        System.out.println("Shutdown of Baseline DBService... [OK]");
                    }
                    if (systemUnderTestDBService != null) {
                        systemUnderTestDBService.close();
                        System.out.println("Shutdown of SystemUnderTest DBService... [OK]");
                    }
                }
            }));
        }

    }

}
