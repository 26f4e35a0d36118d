package de.quanoria.mi.pdbg;

/**
 * Marks the types that make up the PDBG API.
 */
public @interface PDBGVersion {
}
