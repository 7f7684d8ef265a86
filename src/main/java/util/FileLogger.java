package util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes lines of text to a file. logMessage appends one line and closes the file again, so the
 * line is in the file when it returns (several loggers write the same results file, and it is read
 * back between writes). openOverWriteFile, logMessageOverWrite and closeOverWriteFile write a fresh file.
 */
public class FileLogger {
	private String sFileName;
	private boolean bWriteFile;
	private PrintWriter pwOverWrite;

	public FileLogger() {
		this("");
	}

	public FileLogger(String sFileName) {
		this.sFileName = sFileName;
		this.bWriteFile = true;
	}

	public void setCompleteFileName(String sFileName) {
		this.sFileName = sFileName;
	}

	public void setWriteFile(boolean bWriteFile) {
		this.bWriteFile = bWriteFile;
	}

	/**
	 * Appends one line to the file; nothing is written while writing is off or the logger has no file name.
	 */
	public void logMessage(String sMessage) {
		if (!bWriteFile || sFileName.isEmpty()) {
			return;
		}
		try (PrintWriter pw = new PrintWriter(new FileWriter(sFileName, true))) {
			pw.println(sMessage);
		} catch (IOException e) {
			System.err.println("Cannot write to " + sFileName + ": " + e.getMessage());
		}
	}

	public void openOverWriteFile() {
		try {
			pwOverWrite = new PrintWriter(new FileWriter(sFileName, false));
		} catch (IOException e) {
			System.err.println("Cannot open " + sFileName + ": " + e.getMessage());
		}
	}

	public void logMessageOverWrite(String sMessage) {
		if (pwOverWrite != null) {
			pwOverWrite.println(sMessage);
		}
	}

	public void closeOverWriteFile() {
		if (pwOverWrite != null) {
			pwOverWrite.close();
			pwOverWrite = null;
		}
	}
}
