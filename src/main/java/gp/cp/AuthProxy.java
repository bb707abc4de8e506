package gp.cp;

public class AuthProxy {

	public static class AuthSignature {
	}
}
