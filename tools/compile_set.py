#!/usr/bin/env python3
"""Recomputes the compile set: compiles src/main/java with stubs/ and R (from aapt), drops the files
with errors and repeats until the rest compiles, then rewrites the pom's <excludes> block; then
compiles src/test/java against that and rewrites <testExcludes> with the tests that don't compile.
Usage: python3 tools/compile_set.py [--why src/main/java/X.java]   (the errors of one file)
Logs: target/fixpoint/javac*.log.
"""
import subprocess, re, sys, os, shutil
args=[a for a in sys.argv[1:] if not a.startswith('--')]
why = None
if '--why' in sys.argv:
    why = sys.argv[sys.argv.index('--why')+1]; args=[a for a in args if a!=why]
root = os.path.abspath(args[0]) if args else subprocess.run(['git','rev-parse','--show-toplevel'],capture_output=True,text=True).stdout.strip()
os.chdir(root)
work = os.path.join(root,'target','fixpoint'); os.makedirs(work, exist_ok=True)
# class files of an earlier run would stand in for sources that no longer compile
for d in ('out', 'mainout', 'tout'): shutil.rmtree(os.path.join(work, d), ignore_errors=True)
def classpath(scope):
    out = os.path.join(work, 'cp-' + scope + '.txt')
    if not os.path.exists(out):
        subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + out,
                        '-Dmdep.includeScope=' + scope], check=True)
    return open(out).read().strip()
cp = classpath('compile')
gen = os.path.join(work,'gen'); os.makedirs(gen, exist_ok=True)
os.makedirs('src/main/assets', exist_ok=True)
r = subprocess.run(['aapt','package','-f','-m','--auto-add-overlay','-J',gen,'-M','src/main/AndroidManifest.xml','-S','src/main/res','-A','src/main/assets','-I','/usr/share/android-framework-res/framework-res.apk'],capture_output=True,text=True)
if r.returncode: print(r.stderr); sys.exit(1)
def find(d): return sorted(subprocess.run(['find',d,'-name','*.java'],capture_output=True,text=True).stdout.split()) if os.path.isdir(d) else []
files = find('src/main/java')
extra = find('stubs') + find(gen)
cur = set(files)
it=0
while True:
    it+=1
    open(os.path.join(work,'files.txt'),'w').write('\n'.join(sorted(cur)+extra))
    r = subprocess.run(['javac','-J-XX:TieredStopAtLevel=1','-J-XX:+UseParallelGC','-XDshould-stop.ifError=FLOW','-XDshould-stop.ifNoError=FLOW','-implicit:none','-nowarn','-proc:none','-Xmaxerrs','100000','-encoding','UTF-8','-d',os.path.join(work,'out'),'-cp',cp,'@'+os.path.join(work,'files.txt')],capture_output=True,text=True)
    open(os.path.join(work,f'javac{it}.log'),'w').write(r.stderr)
    bad=set()
    for line in r.stderr.splitlines():
        m = re.match(r'^(\S+\.java):\d+: error:', line)
        if m:
            f=m.group(1)
            if f.startswith(root+'/'): f=f[len(root)+1:]
            bad.add(f)
    badmain = bad & cur; badextra = bad - cur
    print(f'iter {it}: {len(cur)} files, {len(badmain)} failing', file=sys.stderr)
    if badextra:
        print('ERRORS IN stubs/ OR R (fix these first):'); print(r.stderr[:20000]); sys.exit(1)
    if not badmain: break
    cur -= badmain
excl = sorted(set(files)-cur)
open(os.path.join(work,'excluded.txt'),'w').write('\n'.join(excl))
pom=open('pom.xml').read()
a=pom.index('<excludes>')+len('<excludes>'); b=pom.index('</excludes>')
block='\n'+''.join(f'                        <exclude>{f[len("src/main/java/"):]}</exclude>\n' for f in excl)+'                    '
open('pom.xml','w').write(pom[:a]+block+pom[b:])
print(f'compiles: {len(cur)}  excluded: {len(excl)}  (logs in {work})')
# tests: compile the main set for real, then drop the tests that don't compile against it
tests = find('src/test/java')
if tests and '<testExcludes>' in open('pom.xml').read():
    mo = os.path.join(work,'mainout'); os.makedirs(mo, exist_ok=True)
    open(os.path.join(work,'files.txt'),'w').write('\n'.join(sorted(cur)+extra))
    subprocess.run(['javac','-J-XX:TieredStopAtLevel=1','-implicit:none','-nowarn','-proc:none','-encoding','UTF-8','-d',mo,'-cp',cp,'@'+os.path.join(work,'files.txt')],capture_output=True,text=True)
    tcp = mo + ':' + classpath('test')
    tcur=set(tests)
    while tcur:
        open(os.path.join(work,'tfiles.txt'),'w').write('\n'.join(sorted(tcur)))
        r = subprocess.run(['javac','-J-XX:TieredStopAtLevel=1','-XDshould-stop.ifNoError=FLOW','-implicit:none','-nowarn','-proc:none','-encoding','UTF-8','-d',os.path.join(work,'tout'),'-cp',tcp,'@'+os.path.join(work,'tfiles.txt')],capture_output=True,text=True)
        bad=set()
        for line in r.stderr.splitlines():
            m = re.match(r'^(\S+\.java):\d+: error:', line)
            if m: bad.add(m.group(1)[len(root)+1:] if m.group(1).startswith(root+'/') else m.group(1))
        if not (bad & tcur): break
        tcur -= bad
    texcl = sorted(set(tests)-tcur)
    pom=open('pom.xml').read()
    a=pom.index('<testExcludes>')+len('<testExcludes>'); b=pom.index('</testExcludes>')
    block='\n'+''.join(f'                        <testExclude>{f[len("src/test/java/"):]}</testExclude>\n' for f in texcl)+'                    '
    open('pom.xml','w').write(pom[:a]+block+pom[b:])
    print(f'tests compiling: {len(tcur)}  test files excluded: {len(texcl)}: ' + ' '.join(os.path.basename(t) for t in texcl))
if why:
    # show first-iteration errors for that file
    log=[]
    for k in range(1,it+1): log+=open(os.path.join(work,f'javac{k}.log')).read().split('\n')
    out=[]; take=False
    for l in log:
        if re.match(r'^\S+\.java:\d+: error:', l): take = why in l
        if take: out.append(l)
    print('\n'.join(out[:200]))
