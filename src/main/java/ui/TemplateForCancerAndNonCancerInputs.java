package ui;

/**
 * Holds the cancer averaging time; the constructor sets nothing, so dATc stays 0.0.
 */
public class TemplateForCancerAndNonCancerInputs {
	private double dATc; // averaging time for cancer
	public TemplateForCancerAndNonCancerInputs(){
		
	}
}
