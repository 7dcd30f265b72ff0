package com.ralsato.knockout;

import java.util.ArrayList;
import java.util.List;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;
import org.robolectric.internal.bytecode.ClassInstrumentor;
import org.robolectric.internal.bytecode.MutableClass;

/**
 * Robolectric moves what a constructor does after its super() call into a method of its own.
 * Shrunk libraries (libpag) put values on the stack before that call (a parameter, then `this`
 * and copies of it: aload_1, aload_0, dup, dup2 ...) and use them after it, so the moved part
 * found an empty stack. Here those loads are made right after the super() call instead: the same
 * values, and the constructor splits cleanly. Registered in META-INF/services for every test.
 */
public class ThisCopyInstrumentor extends ClassInstrumentor {
  @Override
  protected void instrumentConstructor(MutableClass mutableClass, MethodNode ctor) {
    InsnList code = ctor.instructions;
    List<AbstractInsnNode> moved = new ArrayList<>();
    AbstractInsnNode n = next(code.getFirst());
    while (isLoad(n) && ((VarInsnNode) n).var != 0) {
      moved.add(n);
      n = next(n.getNext());
    }
    int copies = 0;
    List<AbstractInsnNode> dups = new ArrayList<>();
    boolean loadsThis = isLoad(n) && n.getOpcode() == Opcodes.ALOAD;
    for (n = loadsThis ? next(n.getNext()) : null; n != null && (n.getOpcode() == Opcodes.DUP || n.getOpcode() == Opcodes.DUP2); n = next(n.getNext())) {
      copies += n.getOpcode() == Opcodes.DUP ? 1 : 2;
      dups.add(n);
    }
    for (; loadsThis && n != null && (copies > 0 || !moved.isEmpty()); n = n.getNext()) {
      int op = n.getOpcode();
      if (op >= Opcodes.ISTORE && op <= Opcodes.ASTORE || op == Opcodes.IINC) break;
      if (op == Opcodes.INVOKESPECIAL
          && (((MethodInsnNode) n).owner.equals(mutableClass.classNode.name)
              || ((MethodInsnNode) n).owner.equals(mutableClass.classNode.superName))) {
        for (; copies > 0; copies--) code.insert(n, new VarInsnNode(Opcodes.ALOAD, 0));
        for (int i = moved.size() - 1; i >= 0; i--) {
          code.remove(moved.get(i));
          code.insert(n, moved.get(i));
        }
        for (AbstractInsnNode dup : dups) code.remove(dup);
        break;
      }
    }
    super.instrumentConstructor(mutableClass, ctor);
  }

  private static AbstractInsnNode next(AbstractInsnNode n) {
    while (n != null && n.getOpcode() < 0) n = n.getNext();
    return n;
  }

  private static boolean isLoad(AbstractInsnNode n) {
    return n != null && n.getOpcode() >= Opcodes.ILOAD && n.getOpcode() <= Opcodes.ALOAD;
  }
}
