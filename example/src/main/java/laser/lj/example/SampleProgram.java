/*
 * Builds a small Little-JIL process in memory and saves it as one serialized Program object at the
 * path given as the first argument. The root step "Write report" gets an interface with three
 * parameters, a message and an exception. It also gets two annotations, substep, reaction and
 * handler bindings, and a prerequisite. The prerequisite step "Check" is the root of a second
 * diagram, which shows a reference back to "Draft".
 */
package laser.lj.example;

import java.awt.Point;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import laser.littlejil.Cardinality;
import laser.littlejil.Diagram;
import laser.littlejil.HandlerBinding;
import laser.littlejil.NullStep;
import laser.littlejil.ParameterBinding;
import laser.littlejil.ParameterDeclaration;
import laser.littlejil.PostIt;
import laser.littlejil.Program;
import laser.littlejil.ReactionBinding;
import laser.littlejil.Reference;
import laser.littlejil.RequisiteBinding;
import laser.littlejil.Step;
import laser.littlejil.StepInterface;
import laser.littlejil.SubstepBinding;
import laser.littlejil.types.Documentation;
import laser.littlejil.types.ResourceUnavailable;
import laser.littlejil.types.SimpleDuration;

/**
 * Builds a small process program through the laser.littlejil API and writes it with Java
 * serialization to the .lj path given as the argument.
 */
public class SampleProgram {

	public static void main(String[] arguments) throws Exception {
		Program program = build();
		// With no argument this throws ArrayIndexOutOfBoundsException. Every object reachable from
		// the program is written, including Report values, so each of them must be Serializable.
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(arguments[0]));
		out.writeObject(program);
		out.close();
		System.out.println("Wrote " + arguments[0]);
	}

	/**
	 * Returns the program without touching the file system.
	 */
	static Program build() {
		// The root sits at the top (y 20), and the steps bound to it sit in a row below (y 120),
		// ordered left to right by x.
		Step write = step("Write report", Step.SEQUENTIAL, 100, 20);
		Step draft = step("Draft", Step.LEAF, 40, 120);
		Step review = step("Review", Step.TRY, 160, 120);
		Step notify = step("Notify", Step.LEAF, 260, 120);
		Step retry = step("Retry", Step.LEAF, 340, 120);
		Step check = step("Check", Step.LEAF, 420, 120);

		ParameterDeclaration report = new ParameterDeclaration("report", 2, Report.class, null);
		ParameterDeclaration copies = new ParameterDeclaration("copies", 3, Integer.class, Integer.valueOf(2));
		ParameterDeclaration reviewer = new ParameterDeclaration("reviewer", 4, String.class, "editor");
		StepInterface writeInterface = new StepInterface();
		writeInterface.addParameter(report);
		writeInterface.addParameter(copies);
		writeInterface.addParameter(reviewer);
		// This message class and exception class match the Report given to the reaction and the
		// ResourceUnavailable given to the retry handler below.
		writeInterface.addMessage(Report.class);
		writeInterface.addException(ResourceUnavailable.class);
		write.setStepInterface(writeInterface);

		ParameterDeclaration draftOut = new ParameterDeclaration("text", 1, Report.class, null);
		StepInterface draftInterface = new StepInterface();
		draftInterface.addParameter(draftOut);
		draft.setStepInterface(draftInterface);

		Documentation doc = new Documentation();
		doc.setValue("Writes and reviews a report.");
		write.addAnnotation(doc);
		SimpleDuration deadline = new SimpleDuration();
		deadline.setHours(2);
		write.addAnnotation(deadline);

		SubstepBinding toDraft = new SubstepBinding(write, draft);
		toDraft.addParameterBinding(new ParameterBinding(report, draftOut, 2));
		SubstepBinding toReview = new SubstepBinding(write, review);
		// The bounds are 1 and 3, tied to the copies parameter, whose default is 2; the post-it on
		// the main diagram states the same limit of three.
		toReview.setCardinality(new Cardinality(1, 3, copies));

		ReactionBinding reaction = new ReactionBinding(write, notify);
		reaction.setMessage(new Report());

		HandlerBinding handler = new HandlerBinding(write, retry);
		handler.setException(new ResourceUnavailable("printer", null));
		handler.setControlFlow(3);
		NullStep ignore = new NullStep();
		ignore.setLocation(new Point(500, 120));
		// Review, a TRY step, gets a handler whose target is a NullStep rather than a named step.
		HandlerBinding ignoreHandler = new HandlerBinding(review, ignore);
		ignoreHandler.setControlFlow(0);

		write.setPrerequisite(new RequisiteBinding(write, check));

		// Check is left out of this diagram because it is the root of the second one.
		Diagram main = new Diagram();
		main.setRootStep(write);
		main.addStep(draft);
		main.addStep(review);
		main.addStep(notify);
		main.addStep(retry);
		main.addPostIt(new PostIt("Reviews may repeat up to three times.", new Point(300, 20)));

		Diagram checking = new Diagram();
		checking.setRootStep(check);
		// The reference wraps the Draft step object itself and sits at Draft's own coordinates,
		// but in the checking diagram.
		Reference again = new Reference(draft);
		again.setLocation(new Point(40, 120));
		checking.addStep(again);
		new SubstepBinding(check, again);

		Program program = new Program();
		program.addDiagram(main);
		program.addDiagram(checking);
		return program;
	}

	/**
	 * The kind is one of Step's constants, such as LEAF, SEQUENTIAL or TRY.
	 */
	private static Step step(String name, int kind, int x, int y) {
		Step step = new Step();
		step.setName(name);
		step.setStepKind(kind);
		step.setLocation(new Point(x, y));
		return step;
	}
}
