import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * PCA.java
 *
 * Performs PCA on two domains to distribute them along a unique plane
 */

public class PCA {
    // Instance variables
    private Domain DA; // Domain to be "PCAed"
    private Domain DB; // Same as DA
    private Matrix VarCov; // Variance covariance matrix
    private Matrix D; // Eigenvalue Matrix
    private Matrix V; // Eigenvectors Matrix
    private Vertex[] C; // Coordinates of domains
    private double[] x; // x-axis coordinates of domains
    private double[] y; // same as x y-axis
    private double[] z; // z-axis coords of domain
    private int size; // total number of atoms
    private int sizeA; // no of atoms in Domain A
    private int sizeB; // no of atoms in Domain B

    /* Constructor of PCA class */
    public PCA(Domain DA, Domain DB) {
        // Rotates the pooled atoms of both domains onto the eigenvectors of their joint covariance
        // matrix, writing into the domains, so callers need not keep this object. Coordinates are
        // not centered, so the rotation is about the origin. Each atoms array entry must be a
        // Vertex, or the cast throws ClassCastException.
        this.DA = DA;
        this.DB = DB; // Assign arguements
        this.sizeA = DA.getNoAtoms();
        this.sizeB = DB.getNoAtoms(); // Calculate variables of data
        Object[] aA = DA.getAtomsArray(); // Get Atomic list of each domain
        Object[] aB = DB.getAtomsArray();
        this.size = sizeA + sizeB; // Combine the size

        this.C = new Vertex[this.size];

        // collect the atoms on a coords list C
        for (int i = 0; i < this.size; i++) {
            // A atoms fill indices 0 to sizeA-1 and B atoms follow. flash relies on the same
            // split.
            if (i < this.sizeA) {
                this.C[i] = (Vertex) aA[i];
            } else {
                this.C[i] = (Vertex) aB[i - this.sizeA];
            }
        }
        // The copy must exist before rotateData, which overwrites C in place while each new
        // coordinate still needs all three old ones.
        setCoord(); // get coordinates
        pcaTransform(); // PCA the domains
    }

    public Matrix getVarCov() {
        return this.VarCov;
    }

    public Matrix getEigVect() {
        return this.V;
    }

    public Matrix getEigVal() {
        return this.D;
    }

    private void pcaTransform() {
        setVarCov(); // Construct the VarCov matrix
        EigenvalueDecomposition ED = new EigenvalueDecomposition(this.VarCov); // Perform Linear Algebra
        // calculations
        this.V = ED.getV(); // Assign the Eigenvectors
        this.D = ED.getD(); // Assign the Eigenvalues
        // JAMA returns eigenvectors as columns. After the transpose, row i dotted with a point
        // gives the point's coordinate along eigenvector i.
        this.V = this.V.transpose(); // Transpose the EigenVector matrix

        rotateData(); // Multiply matrix by the Eigenvectors
        flash(); // flash the results

    }

    private void flash() {
        // Put the rotated coordinates back into the domains' atom arrays
        Object[] aA = DA.getAtomsArray();
        Object[] aB = DB.getAtomsArray();

        for (int i = 0; i < this.size; i++) {
            if (i < this.sizeA) {
                aA[i] = this.C[i];
            } else {
                aB[i - this.sizeA] = this.C[i];
            }
        }
    }

    private void rotateData() {
        double temp[][] = this.V.getArray();

        for (int i = 0; i < this.size; i++) {
            this.C[i].x = temp[0][0] * this.x[i] + temp[0][1] * this.y[i] + temp[0][2] * this.z[i];
            this.C[i].y = temp[1][0] * this.x[i] + temp[1][1] * this.y[i] + temp[1][2] * this.z[i];
            this.C[i].z = temp[2][0] * this.x[i] + temp[2][1] * this.y[i] + temp[2][2] * this.z[i];
        }
    }

    /**
     * Population variance and covariance, E[xy] - E[x]E[y], dividing by n. Example: x = {0, 2}
     * gives sq_mean 2 and mean 1, so variance 2 - 1 = 1. With no atoms every entry is 0/0, which
     * is NaN.
     */
    private void setVarCov() {
        double temp[][] = new double[3][3];

        // Diagonal: variances
        temp[0][0] = sq_mean(this.x) - Math.pow(mean(this.x), 2);
        temp[1][1] = sq_mean(this.y) - Math.pow(mean(this.y), 2);
        temp[2][2] = sq_mean(this.z) - Math.pow(mean(this.z), 2);

        // Off-diagonal: covariances
        temp[0][1] = temp[1][0] = prod_mean(this.x, this.y) - mean(this.x) * mean(this.y);

        temp[0][2] = temp[2][0] = prod_mean(this.x, this.z) - mean(this.x) * mean(this.z);
        temp[1][2] = temp[2][1] = prod_mean(this.y, this.z) - mean(this.y) * mean(this.z);

        this.VarCov = new Matrix(temp);
    }

    /**
     * Returns E[xy]; setVarCov subtracts the product of the means.
     */
    private double prod_mean(double x[], double y[]) {
        // Calculates the mean of the element-wise products of two arrays
        double sum = 0.0;

        for (int i = 0; i < this.size; i++) {
            sum = sum + x[i] * y[i];
        }
        sum = sum / this.size;
        return sum;
    }

    private double sq_mean(double x[]) {
        // Calculates the square mean of an array
        double sum = 0.0;

        for (int i = 0; i < this.size; i++) {
            sum = sum + Math.pow(x[i], 2);
        }
        sum = sum / this.size;
        return sum;
    }

    private double mean(double x[]) {
        // Calculates the mean of an array
        double sum = 0.0;

        for (int i = 0; i < this.size; i++) {
            sum = sum + x[i];
        }
        sum = sum / this.size;
        return sum;
    }

    private void setCoord() {
        // Puts the domains' coordinates into x, y and z arrays
        this.x = new double[this.size];
        this.y = new double[this.size];
        this.z = new double[this.size];

        for (int i = 0; i < this.size; i++) {
            this.x[i] = C[i].x;
            this.y[i] = C[i].y;
            this.z[i] = C[i].z;
        }
    }

    /**
     * Writes the coordinates to PCA.txt in the working directory, replacing any existing file.
     */
    private void print2File() {
        try {
            PrintWriter pw = new PrintWriter(new FileWriter("PCA.txt"));

            pw.println("List of X Y Z Coordinates:");
            for (int i = 0; i < this.size; i++) {
                pw.println(C[i].toString());
            }
            pw.close();
        } catch (IOException e) {
            System.out.println(e);
        }
    }

}
